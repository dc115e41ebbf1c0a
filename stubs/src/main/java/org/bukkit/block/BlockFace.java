// Stand-in for the server's API (stubs/): the faces of a block.
package org.bukkit.block;

public enum BlockFace {
	UP(0, 1, 0);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}
}
