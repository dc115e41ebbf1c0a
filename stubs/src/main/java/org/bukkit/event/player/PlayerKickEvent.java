// Stand-in for the server's API (stubs/): a player is kicked; cancelled, it stays.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
	public PlayerKickEvent(Player player) {
		super(player);
	}
}
