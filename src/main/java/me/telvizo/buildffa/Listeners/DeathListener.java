/*
 * Handles deaths and respawns for players tracked in Main's ingame, inlobby and editing UUID sets.
 * A death inside ingame updates Stats, may clear drops, heal the killer or reward the killer with
 * an item, and sends a config message to each ingame player. A death in the lobby or editor only
 * loses its death message. A respawn schedules a task five ticks later that re-equips and
 * teleports the player by the same set membership. Config keys, placeholder tokens and a material
 * name come from a static string table that is built when the class loads, before any handler can
 * run.
 */
package me.telvizo.buildffa.Listeners;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;
import me.telvizo.buildffa.Utils.LoadKitItem;
import me.telvizo.buildffa.Utils.LobbyItems;
import me.telvizo.buildffa.Utils.LocationManager;
import me.telvizo.buildffa.Utils.Stats;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class DeathListener implements Listener {
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player victim = e.getEntity().getPlayer();
		Player killer = e.getEntity().getKiller();
		
		// Forcing an immediate respawn skips the death screen, and onRespawn then restores the
		// player's position and items.
		victim.spigot().respawn();
		
		// This flag is checked before the set tests, so it hides the death message for every
		// death, including players in no set.
		if(Main.plugin.getConfig().getBoolean(strings[0])) {
			e.setDeathMessage(null);
		}
		
		// Only ingame deaths change stats or send messages; both branches below return early.
		if(Main.ingame.contains(victim.getUniqueId())) {
			if(killer != null) {
				if(Main.plugin.getConfig().getBoolean(strings[1])) {
					int hearts = Main.plugin.getConfig().getInt(strings[2]);
					// The configured int is used directly as health points, so 20 restores a
					// default player to full health.
					killer.setHealth(hearts);
				}
				
				// Drops survive only when this flag is true; otherwise the victim drops nothing.
				if(!Main.plugin.getConfig().getBoolean(strings[3])) {
					e.getDrops().clear();
				}
				
				// Each kill adds exactly one kill to the killer and one death to the victim.
				Stats.addKills(killer.getUniqueId(), 1);
				Stats.addDeaths(victim.getUniqueId(), 1);
				
				// Each ingame player gets exactly one of three messages: the killer's, the
				// victim's or the onlookers'. Each message is built by three chained replaces: a
				// token, the victim's name and the killer's name.
				for(UUID p_uuid : Main.ingame) {
					Player p = Bukkit.getPlayer(p_uuid);
					
					if(p.equals(killer)) {
						killer.sendMessage(Main.pr + Main.plugin.getConfig().getString(strings[4]).replace(strings[5], strings[6]).replace(strings[7], victim.getName()).replace(strings[8], killer.getName()));
						// The optional reward's display name substitutes p's name, which equals
						// the killer in this branch. The material is looked up by name, and the
						// stack size comes from config.
						if(Main.plugin.getConfig().getBoolean(strings[9])) {
							String name = Main.plugin.getConfig().getString(strings[10]).replace(strings[11], strings[12]).replace(strings[13], p.getName());
							ItemStack item = new ItemStack(Material.matchMaterial(strings[14]));
							item.setAmount(Main.plugin.getConfig().getInt(strings[15]));
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(name);
							item.setItemMeta(meta);
							p.getInventory().addItem(item);
						}
					}
					else if(p.equals(victim)) {
						p.sendMessage(Main.pr + Main.plugin.getConfig().getString(strings[16]).replace(strings[17], strings[18]).replace(strings[19], victim.getName()).replace(strings[20], killer.getName()));
					} else {
						p.sendMessage(Main.pr + Main.plugin.getConfig().getString(strings[21]).replace(strings[22], strings[23]).replace(strings[24], victim.getName()).replace(strings[25], killer.getName()));
					}
				}
				return;
			} else if(killer == null) {
				if(!Main.plugin.getConfig().getBoolean(strings[26])) {
					e.getDrops().clear();
				}
				
				Stats.addDeaths(victim.getUniqueId(), 1);
				
				for(UUID p_uuid : Main.ingame) {
					Player p = Bukkit.getPlayer(p_uuid);
					
					if(p.equals(victim)) {
						// Here the killer-name token is replaced with a fixed table entry instead
						// of a player's name.
						p.sendMessage(Main.pr + Main.plugin.getConfig().getString(strings[27]).replace(strings[28], strings[29]).replace(strings[30], victim.getName()).replace(strings[31], strings[32]));
					} else {
						p.sendMessage(Main.pr + Main.plugin.getConfig().getString(strings[33]).replace(strings[34], strings[35]).replace(strings[36], victim.getName()).replace(strings[37], strings[38]));
					}
				}
				return;
			}
		} else if(Main.inlobby.contains(victim.getUniqueId()) || Main.editing.contains(victim.getUniqueId())) {
			e.setDeathMessage(null);
		}
		
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		UUID u = p.getUniqueId();
		
		if(Main.ingame.contains(u)) {
			// The five-tick delay, a quarter second at the normal 20 ticks per second, lets the
			// kit and teleport apply after the respawn itself has finished.
			new BukkitRunnable() {
				@Override
				public void run() {
					// The kit is given before the teleport to the game spawn.
					LoadKitItem.giveItem(p);
					LocationManager.teleportSpawn(p);
				}
			}.runTaskLater(Main.plugin, 5L);
		} else if(Main.inlobby.contains(u) || Main.editing.contains(u)) {
			new BukkitRunnable() {
				@Override
				public void run() {
					// For lobby or editor players the order is reversed: teleport first, then the
					// lobby items.
					LocationManager.teleportLobby(p);
					LobbyItems.giveItem(p);
				}
			}.runTaskLater(Main.plugin, 5L);
		}
	}
	
	/**
	 * Holds 39 entries, each read exactly once in onDeath as a config key, a replace token,
	 * replacement text or a material name.
	 */
	private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Each slot is filled by one of three decoders, and the index must match its use in onDeath.
     */
    private static void initStrings() {
        strings = new String[39];
        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptDesHashed("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptXor("", "");
        strings[5] = decryptDesHashed("", "");
        strings[6] = decryptDesHashed("", "");
        strings[7] = decryptDesHashed("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDesHashed("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decryptDesHashed("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptXor("", "");
        strings[14] = decryptDes("", "");
        strings[15] = decryptDesHashed("", "");
        strings[16] = decryptXor("", "");
        strings[17] = decryptDesHashed("", "");
        strings[18] = decryptXor("", "");
        strings[19] = decryptXor("", "");
        strings[20] = decryptDesHashed("", "");
        strings[21] = decryptDesHashed("", "");
        strings[22] = decryptXor("", "");
        strings[23] = decryptDes("", "");
        strings[24] = decryptDesHashed("", "");
        strings[25] = decryptXor("", "");
        strings[26] = decryptDes("", "");
        strings[27] = decryptXor("", "");
        strings[28] = decryptXor("", "");
        strings[29] = decryptDesHashed("", "");
        strings[30] = decryptDesHashed("", "");
        strings[31] = decryptDes("", "");
        strings[32] = decryptXor("", "");
        strings[33] = decryptXor("", "");
        strings[34] = decryptXor("", "");
        strings[35] = decryptXor("", "");
        strings[36] = decryptXor("", "");
        strings[37] = decryptDesHashed("", "");
        strings[38] = decryptXor("", "");
    }
	
	// Decrypts a Base64 value with a key derived from the digest of the given key.
	private static String decryptDes(String obj, String key) {
        try {
            // The key bytes are hashed with MessageDigest and the digest becomes the cipher key.
            // Mode 2 is Cipher.DECRYPT_MODE, applied to the Base64-decoded input. Any exception is
            // printed and yields null.
            SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, skeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // DES decryption using the first 8 bytes of the key digest.
    private static String decryptDesHashed(String obj, String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first 8 bytes with
            // Arrays.copyOf.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * XORs each char with the key char at the same index modulo the key length. With a 3-char key,
     * the fourth char uses key[0] because 3 % 3 = 0.
     */
    private static String decryptXor(String value, String key) {
        StringBuilder result = new StringBuilder();
        char[] chars = key.toCharArray();
        int i = 0;

        for (char c : value.toCharArray()) {
            result.append((char) (c ^ chars[i % chars.length]));
            ++i;
        }

        return result.toString();
    }
}
