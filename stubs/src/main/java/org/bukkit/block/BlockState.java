// Stand-in for the server's API (stubs/): a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
	private final Material type;

	public BlockState(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
