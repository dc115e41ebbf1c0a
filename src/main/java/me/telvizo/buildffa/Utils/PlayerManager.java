/*
 * Moves a player between three states kept as UUID sets in Main: lobby, game and editing. It
 * resets the player, equips them and teleports them to the matching location from LocationManager.
 * Each add method removes the UUID from the first other set found to hold it, then adds it to the
 * target set. Entering the editor hides the player from online players, and leaving it through
 * addLobby or addGame shows them again. The OnDeath variants skip the set changes and only reset,
 * equip and teleport.
 */
package me.telvizo.buildffa.Utils;

import java.util.UUID;

import me.telvizo.buildffa.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class PlayerManager {
    public static void addLobby(Player p) {
        // The checks run in order, and the UUID is removed only from the first matching set. When
        // the player is in neither set, the UUID is simply added.
        if(Main.ingame.contains(p.getUniqueId())) {
            Main.ingame.remove(p.getUniqueId());
            Main.inlobby.add(p.getUniqueId());
        } else if(Main.editing.contains(p.getUniqueId())) {
            Main.editing.remove(p.getUniqueId());
            Main.inlobby.add(p.getUniqueId());
            // Only the editing branch reveals the player again, because addEditor hid them. Coming
            // from the game needs no showPlayer.
            for(Player all : Bukkit.getOnlinePlayers()) {
                all.showPlayer(p);
            }
        } else {
            Main.inlobby.add(p.getUniqueId());
        }
        // Resets to plain survival: no flight, no fire, full health (20.0) and full food. Each
        // active effect is removed by its type.
        p.setGameMode(GameMode.SURVIVAL);
        p.setAllowFlight(false);
        p.setFlying(false);
        p.setFireTicks(0);
        p.setHealth(20.0);
        p.setFoodLevel(20);
        for(PotionEffect pe : p.getActivePotionEffects()) {
            p.removePotionEffect(pe.getType());
        }
        // The teleport runs before the lobby items are given. If no lobby world is saved, the
        // player stays where they are but still gets the items and the lobby set membership.
        LocationManager.teleportLobby(p);
        LobbyItems.giveItem(p);
    }
    public static void addGame(Player p) {
        if(Main.inlobby.contains(p.getUniqueId())) {
            Main.inlobby.remove(p.getUniqueId());
            Main.ingame.add(p.getUniqueId());
        } else if(Main.editing.contains(p.getUniqueId())) {
            Main.editing.remove(p.getUniqueId());
            Main.ingame.add(p.getUniqueId());
            for(Player all : Bukkit.getOnlinePlayers()) {
                all.showPlayer(p);
            }
        } else {
            Main.ingame.add(p.getUniqueId());
        }
        p.setGameMode(GameMode.SURVIVAL);
        p.setAllowFlight(false);
        p.setFlying(false);
        p.setFireTicks(0);
        p.setHealth(20.0);
        p.setFoodLevel(20);
        for(PotionEffect pe : p.getActivePotionEffects()) {
            p.removePotionEffect(pe.getType());
        }
        // Here the kit is given before the teleport to spawn, the reverse of the order in
        // addLobby.
        LoadKitItem.giveItem(p);
        LocationManager.teleportSpawn(p);
    }
    public static void addEditor(Player p) {
        UUID u = p.getUniqueId();
        if(Main.inlobby.contains(p.getUniqueId())) {
            Main.inlobby.remove(p.getUniqueId());
            Main.editing.add(u);
        } else if(Main.ingame.contains(u)) {
            Main.ingame.remove(u);
            Main.editing.add(u);
        } else {
            Main.editing.add(u);
        }

        p.setGameMode(GameMode.SURVIVAL);
        p.setAllowFlight(false);
        p.setFlying(false);
        p.setFireTicks(0);
        p.setHealth(20.0);
        p.setFoodLevel(20);
        for(PotionEffect pe : p.getActivePotionEffects()) {
            p.removePotionEffect(pe.getType());
        }
        // Hides the player from each player online at this moment. Players who join afterwards are
        // not covered by this loop.
        for(Player all : Bukkit.getOnlinePlayers()) {
            all.hidePlayer(p);
        }
        // Inventory and armor are emptied after the reset, so the editor starts with nothing
        // equipped.
        p.getInventory().clear();
        p.getInventory().setArmorContents(null);
        LocationManager.teleportEditor(p);
    }
    /**
     * Leaves the state sets as they are. It only resets the player, gives the kit and teleports to
     * spawn.
     */
    public static void addGameOnDeath(Player p) {
        p.setGameMode(GameMode.SURVIVAL);
        p.setAllowFlight(false);
        p.setFlying(false);
        p.setFireTicks(0);
        p.setHealth(20.0);
        p.setFoodLevel(20);
        for(PotionEffect pe : p.getActivePotionEffects()) {
            p.removePotionEffect(pe.getType());
        }
        LoadKitItem.giveItem(p);
        LocationManager.teleportSpawn(p);
    }
    /**
     * Lobby version of addGameOnDeath: the same reset, then the lobby teleport and lobby items,
     * with no set change.
     */
    public static void addLobbyOnDeath(Player p) {
        p.setGameMode(GameMode.SURVIVAL);
        p.setAllowFlight(false);
        p.setFlying(false);
        p.setFireTicks(0);
        p.setHealth(20.0);
        p.setFoodLevel(20);
        for(PotionEffect pe : p.getActivePotionEffects()) {
            p.removePotionEffect(pe.getType());
        }
        LocationManager.teleportLobby(p);
        LobbyItems.giveItem(p);
    }
}
