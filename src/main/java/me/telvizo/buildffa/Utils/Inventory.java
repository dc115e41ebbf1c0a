/*
 * Saves a player's inventory to a YAML file and rebuilds it later. Each call reads the file fresh,
 * so saving one player rewrites the file with the other players' kits left as they were. Only the
 * material and the amount of each slot are stored, so item names, enchantments and damage do not
 * come back on load.
 */
package me.telvizo.buildffa.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.telvizo.buildffa.Main;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Inventory {

    /**
     * - Keeps each player's own kit in kits.yml of the data folder:
     * the items of the inventory by slot, under the player's UUID
     */

    private static File file() {
        return new File(Main.plugin.getDataFolder(), "kits.yml");
    }

    public static void saveInventory(Player p) throws IOException {
        YamlConfiguration kits = YamlConfiguration.loadConfiguration(file());
        String id = p.getUniqueId().toString();
        // Replacing the player's entry with an empty map drops slots from an older kit that are
        // empty now. It also keeps the key for an empty inventory, so isInventorySaved still
        // answers true.
        kits.set(id, new HashMap<String, Object>());
        ItemStack[] items = p.getInventory().getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                // Slot 3 holding 10 cobblestone becomes "<uuid>.3.type: COBBLESTONE" and
                // "<uuid>.3.amount: 10".
                kits.set(id + "." + slot + ".type", items[slot].getType().name());
                kits.set(id + "." + slot + ".amount", items[slot].getAmount());
            }
        }
        kits.save(file());
    }

    public static boolean isInventorySaved(Player p) {
        return YamlConfiguration.loadConfiguration(file()).contains(p.getUniqueId().toString());
    }

    public static void loadInventory(Player p) {
        YamlConfiguration kits = YamlConfiguration.loadConfiguration(file());
        String id = p.getUniqueId().toString();
        p.getInventory().clear();
        // After the clear above, any slot without an entry in the file stays empty.
        for (int slot = 0; slot < p.getInventory().getSize(); slot++) {
            String type = kits.getString(id + "." + slot + ".type");
            if (type != null) {
                p.getInventory().setItem(slot, new ItemStack(Material.matchMaterial(type), kits.getInt(id + "." + slot + ".amount")));
            }
        }
    }
}
