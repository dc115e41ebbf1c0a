/*
 * Clears built blocks by setting the block at each location recorded in BuildListener.placedBlocks
 * to air. The recorded list itself is left unchanged.
 */
package me.telvizo.buildffa.Utils;

import me.telvizo.buildffa.Listeners.BuildListener;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockUtils {
    public static void resetBlocks() {
        if(BuildListener.placedBlocks.size() > 0 && BuildListener.placedBlocks != null) {
            for(Location loc : BuildListener.placedBlocks) {
                loc.getBlock().setType(Material.AIR);
            }
        }
    }
}
