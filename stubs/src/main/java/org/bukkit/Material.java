// Stand-in for the server's API (stubs/): the block and item types that the plugin and the console name.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, WOOD, WATER, LAVA, SIGN_POST, WATER_BUCKET, LAVA_BUCKET, IRON_SWORD, CHEST;

	/** The type of that name, in any case, or null if there is none. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
