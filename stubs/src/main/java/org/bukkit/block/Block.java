// Stand-in for the server's API (stubs/): a block of the world; a sign block keeps its four lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	/** A snapshot of the block: a Sign with its lines where it is a sign. */
	public BlockState getState() {
		return type == Material.SIGN_POST ? new Sign(type, lines.clone()) : new BlockState(type);
	}

	/** Makes the block a sign with these lines (the console's writing of a sign). */
	public void setSign(String[] lines) {
		type = Material.SIGN_POST;
		this.lines = lines.clone();
	}
}
