package me.telvizo.buildffa.Utils;

import me.telvizo.buildffa.Listeners.BuildListener;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockUtils {
    public static void resetBlocks() throws ClassNotFoundException {
        if(BuildListener.breakedBlocks.size() > 0 && BuildListener.breakedBlocks != null) {
            for(Location loc : BuildListener.breakedBlocks) {
                Material air = Material.AIR;
                loc.getBlock().setType(air);
            }
        }
    }
}
