/*
 * Decides whether players may build, use buckets, drop or pick up items, based on the shared UUID
 * sets in Main (ingame, inlobby, editing, buildmode). Outside a game, block changes are cancelled
 * unless the player is in buildmode. Inside a game, blocks placed in survival and liquids emptied
 * from buckets are undone by delayed scheduler tasks. The delays come from config entries whose
 * keys sit in the static strings array, which the static initializer fills before any handler can
 * run.
 */
package me.telvizo.buildffa.Listeners;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class BuildListener implements Listener {

    /**
     * - This class contains multiple events for building
     * - Including the PlayerBucketEmptyEvent, PlayerDropItemEvent,
     * PlayerPickupItemEvent, BlockBreakEvent, BlockPlaceEvent,
     * - Cancels building, dropping and picking up items in the lobby or while editing, unless in build mode
     * - Blocks placed and buckets emptied in game are removed again after a delay
     *
     * @see me.telvizo.buildffa.Listeners.DamageListener
     */

    public static List<Location> placedBlocks = new ArrayList<Location>();

    /**
     * Inside a game, schedules a task that turns the block next to the clicked face into air: lava
     * after a fixed 100 ticks (5 seconds at 20 ticks per second), water after the configured
     * seconds. Outside a game, players in the lobby or editing sets lose the bucket use unless
     * they are in buildmode. Players in none of these sets are left alone.
     */
    @EventHandler
    public void onPlayerBucketEmptyEvent(final PlayerBucketEmptyEvent e) {
        final Player p = e.getPlayer();
        // Read on every bucket event, even when no water task is scheduled; Bukkit's getInt yields
        // 0 for a missing entry.
        final int seconds = Main.plugin.getConfig().getInt(strings[1]);
        if (Main.ingame.contains(p.getUniqueId())) {

            if (e.getBucket() == Material.LAVA_BUCKET)
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // The position is worked out again from the clicked block and face when
                        // the task runs, so whatever stands there by then becomes air.
                        e.getBlockClicked().getRelative(e.getBlockFace()).setType(Material.AIR);
                    }
                }.runTaskLater(Main.plugin, 100L);
            // Buckets other than lava and water get no revert task.
            if (e.getBucket() == Material.WATER_BUCKET)
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        e.getBlockClicked().getRelative(e.getBlockFace()).setType(Material.AIR);
                    }
                }.runTaskLater(Main.plugin, 20L * seconds);
        } else {
            // Only lobby and editing players are restricted; a player in neither set can empty
            // buckets freely.
            if (Main.inlobby.contains(p.getUniqueId()) || Main.editing.contains(p.getUniqueId())) {
                if (!Main.buildmode.contains(p.getUniqueId())) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Drops are blocked only for lobby or editing players outside buildmode; in-game drops pass
     * untouched.
     */
    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        UUID u = p.getUniqueId();
        if (Main.inlobby.contains(u) || Main.editing.contains(u)) {
            if (Main.buildmode.contains(u))
                return;
            e.setCancelled(true);
        }
    }

    /**
     * Same rule as onDrop, applied to picking items up.
     */
    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        UUID u = p.getUniqueId();
        if (Main.inlobby.contains(u) || Main.editing.contains(u)) {
            if (Main.buildmode.contains(u))
                return;
            e.setCancelled(true);
        }
    }

    /**
     * Outside a game, only buildmode players may break blocks. In a game, other players may break
     * only COBBLESTONE or WOOD, so they can remove placed blocks of those types but not the map.
     */
    @EventHandler
    public void onbreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (!Main.ingame.contains(p.getUniqueId())) {
            if (!Main.buildmode.contains(p.getUniqueId())) {
                e.setCancelled(true);
            }
        } else if (Main.ingame.contains(p.getUniqueId())) {
            if (!Main.buildmode.contains(p.getUniqueId())) {
                if (e.getBlock().getType().equals(Material.COBBLESTONE) || e.getBlock().getType().equals(Material.WOOD))
                    return;
                e.setCancelled(true);
            }
        }
    }

    /**
     * Outside a game, placement is cancelled unless the player is in buildmode. In a game, each
     * survival placement is recorded and later reverted.
     */
    @EventHandler
    public void onPlaceBlock(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (!Main.ingame.contains(p.getUniqueId())) {
            if (!Main.buildmode.contains(p.getUniqueId())) {
                e.setCancelled(true);
            }
            return;
        } else {

            // Placements in any other game mode are neither recorded nor reverted, so they stay.
            if (e.getPlayer().getGameMode() != GameMode.SURVIVAL) {
                return;
            }
            int seconds = Main.plugin.getConfig().getInt(strings[0]);
            Block b = e.getBlock();
            // Recorded before the task is scheduled, so the location is already in the shared list
            // when the handler returns.
            placedBlocks.add(b.getLocation());
            // Example with 10 configured seconds: a block placed into air is set back to AIR 200
            // ticks later; one placed into water or lava becomes AIR as well rather than the
            // liquid.
            new BukkitRunnable() {
                @Override
                public void run() {
                    @SuppressWarnings("deprecation")
                    Material replaced = e.getBlockReplacedState().getType();
                    Location loc = e.getBlockPlaced().getLocation();
                    if (replaced == Material.WATER || replaced.equals(Material.WATER)) {
                        loc.getBlock().setType(Material.AIR);
                    } else if (replaced == Material.LAVA) {
                        loc.getBlock().setType(Material.AIR);
                    } else {
                        loc.getBlock().setType(replaced);
                    }
                }
            }.runTaskLater(Main.plugin, 20L * seconds);
        }
    }

    // XORs each character with the key, repeating the key
    private static String xorDecode(String s, String k) {

        // The key index wraps with modulo; with a 3-character key, the character at index 4 uses
        // keys[1]. A non-empty input with an empty key throws ArithmeticException from the modulo.
        StringBuilder dedues = new StringBuilder();
        char[] keys = k.toCharArray();
        int j = 0;
        char[] dedu = s.toCharArray();
        for (char deduu : dedu) {
            dedues.append((char) (deduu ^ keys[j % keys.length]));
            j++;
        }
        return dedues.toString();
    }

    // Decrypts a Base64 Blowfish string with a hashed key
    private static String decryptBlowfish(String eqj, String ewqj) {

        try {
            // The key bytes are a digest of the UTF-8 key under the algorithm named in
            // getInstance, and "Blowfish" uses the provider's default mode and padding.
            SecretKeySpec rere = new SecretKeySpec(MessageDigest.getInstance("").digest(ewqj.getBytes("UTF-8")), "Blowfish");
            Cipher jj = Cipher.getInstance("Blowfish");
            jj.init(Cipher.DECRYPT_MODE, rere);
            return new String(jj.doFinal(Base64.getDecoder().decode(eqj.getBytes("UTF-8"))), "UTF-8");
        } catch (
                Exception ead) {

            // Any failure, such as a bad algorithm name, bad Base64 or bad padding, is printed and
            // yields null, which ends up in the strings slot.
            ead.printStackTrace();

        }
        return null;
    }

    // Decodes the config keys used by this listener
    private static void initStrings() {
        // Slot 0 holds the config key for the block-revert delay and slot 1 the key for the
        // water-revert delay.
        strings = new String[2];
        strings[0] = decryptBlowfish("", "");
        strings[1] = xorDecode("", "");
    }

    private static String[] strings;

    static {
        // Runs once when the class initialises, so both keys exist before any event handler reads
        // them.
        BuildListener.initStrings();
    }
}
