// Stand-in for the server's API (stubs/): a player has placed a block; cancelled, the block is put back as it was.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private final BlockState replaced;

	public BlockPlaceEvent(Block placed, BlockState replaced, Player player) {
		super(placed, player);
		this.replaced = replaced;
	}

	public Block getBlockPlaced() {
		return getBlock();
	}

	public BlockState getBlockReplacedState() {
		return replaced;
	}
}
