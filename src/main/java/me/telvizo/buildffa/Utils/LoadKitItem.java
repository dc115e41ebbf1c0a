package me.telvizo.buildffa.Utils;

import me.telvizo.buildffa.Main;

import org.bukkit.entity.Player;

public class LoadKitItem {
    // The player's own kit where one is saved, else the default kit
    public static void giveItem(Player p) {
        if (Inventory.isInventorySaved(p)) {
            Inventory.loadInventory(p);
        } else {
            Main.plugin.giveLoot(p);
        }
    }
}
