// Stand-in for the server's API (stubs/): a team of a scoreboard.
package org.bukkit.scoreboard;

public interface Team {
	void unregister();
}
