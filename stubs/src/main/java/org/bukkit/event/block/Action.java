// Stand-in for the server's API (stubs/): the ways a player interacts.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
