// Stand-in for the server's API (stubs/): a snapshot of a sign block.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Material type, String[] lines) {
		super(type);
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}
}
