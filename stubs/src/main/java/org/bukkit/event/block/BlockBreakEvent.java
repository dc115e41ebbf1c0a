// Stand-in for the server's API (stubs/): a player breaks a block; cancelled, the block stays.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent extends BlockEvent implements Cancellable {
	public BlockBreakEvent(Block block, Player player) {
		super(block, player);
	}
}
