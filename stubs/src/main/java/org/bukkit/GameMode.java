// Stand-in for the server's API (stubs/): game modes.
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
