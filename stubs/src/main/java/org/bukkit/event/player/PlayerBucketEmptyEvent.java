// Stand-in for the server's API (stubs/): a player empties a bucket against a face of a block; cancelled, nothing flows.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerBucketEmptyEvent extends PlayerEvent implements Cancellable {
	private final Block clicked;
	private final BlockFace face;
	private final Material bucket;

	public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face, Material bucket) {
		super(player);
		this.clicked = clicked;
		this.face = face;
		this.bucket = bucket;
	}

	public Block getBlockClicked() {
		return clicked;
	}

	public BlockFace getBlockFace() {
		return face;
	}

	public Material getBucket() {
		return bucket;
	}
}
