/*
 * Builds the lobby's chest item and reacts when it is used. giveItem leaves the named chest as the
 * only item in the inventory. onUse hands a lobby player who right-clicks with a chest to
 * PlayerManager.addEditor.
 */
package me.telvizo.buildffa.Utils;

import me.telvizo.buildffa.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LobbyItems implements Listener {

    /**
     * - Gives the lobby's item, named in the config.yml
     * - Right-clicking it in the lobby leads into the kit editor
     */

    public static void giveItem(Player p) {
        ItemStack item = new ItemStack(Material.CHEST);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Main.plugin.getConfig().getString("lobby-item").replace('&', '\u00a7'));
        item.setItemMeta(meta);
        p.getInventory().clear();
        p.getInventory().addItem(item);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Left-clicks and physical actions, such as stepping on a pressure plate, are ignored.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        // Only the material is compared, so any chest works whatever its name. Players who are not
        // in the lobby set are ignored.
        if (Main.inlobby.contains(p.getUniqueId()) && e.getItem() != null && e.getItem().getType() == Material.CHEST) {
            PlayerManager.addEditor(p);
        }
    }
}
