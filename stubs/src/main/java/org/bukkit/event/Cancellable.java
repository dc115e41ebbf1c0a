// Stand-in for the server's API (stubs/): an event that a handler may cancel, so that the server does not act.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancelled);
}
