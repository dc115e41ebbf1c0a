/*
 * Controls damage by player state. Lobby and editing entities take no damage, and fall damage in a
 * game can be switched off by a config flag. Void damage is cancelled for every entity, and
 * players are sent back to the lobby. When an in-game player's arrow hits another player, the
 * shooter gets a message with the target's remaining health. Config keys and message placeholders
 * come from the static strings array, filled once when the class initialises.
 */
package me.telvizo.buildffa.Listeners;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;
import me.telvizo.buildffa.Utils.LocationManager;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

    /**
     * - Includes a listener for player damage, void damage and so on.
     * - Also sends the shooter the remaining health of a player hit by an arrow.
     * - This class mostly handles the EntityDamageEvent and EntityDamageByEntityEvent.
     *
     * - Also cancels lava, fall damage and so on in the lobby or while editing.
     *
     * @see me.telvizo.buildffa.Listeners.BuildListener
     */

    @EventHandler
    public void onFallDamage(final EntityDamageEvent e) {
        // Cancels only when the boolean config entry under strings[0] is true; Bukkit's getBoolean
        // yields false for a missing entry, so fall damage then stays.
        final Entity p = e.getEntity();
        if (Main.ingame.contains(p.getUniqueId())) {
            if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
                if (Main.plugin.getConfig().getBoolean(strings[0])) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Covers hits whose damager is not a player, such as mobs or projectiles, and cancels them for
     * lobby or editing entities; hits from players pass through here.
     */
    @EventHandler
    public void ondamage(final EntityDamageByEntityEvent e) {
        Entity p = e.getEntity();
        if (!(e.getDamager() instanceof Player)) {

            if (Main.inlobby.contains(p.getUniqueId()) || Main.editing.contains(p.getUniqueId())) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void ondamagebyplayer(EntityDamageEvent e) {
        // Every damage event passes through here, including entity-on-entity hits, because
        // EntityDamageByEntityEvent extends EntityDamageEvent.
        final Entity p = e.getEntity();
        if (Main.inlobby.contains(p.getUniqueId()) || Main.editing.contains(p.getUniqueId())) {
            e.setCancelled(true);
        }

        if ((e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK)
                || (e.getCause() == EntityDamageEvent.DamageCause.LAVA)
                || (e.getCause() == EntityDamageEvent.DamageCause.FALL)
                || (e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING)) {
            if (Main.inlobby.contains(p.getUniqueId()) || Main.editing.contains(p.getUniqueId())) {
                e.setCancelled(true);
            }
        }
        // Applies to any entity in any state; only players are also teleported, and other entities
        // simply take no void damage.
        if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
            e.setCancelled(true);
            if (p instanceof Player) {
                LocationManager.teleportLobby((Player) p);
            }
        }
    }

    /**
     * Handles only arrow hits where an in-game player shot another player; a shooter hitting
     * himself has the damage cancelled.
     */
    @EventHandler
    public void onShoot(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Arrow) {
            Arrow arrow = (Arrow) e.getDamager();
            if (arrow.getShooter() instanceof Player) {
                Player p = (Player) arrow.getShooter();
                // A target that is not Damageable becomes null and fails the Player check below,
                // so only player targets go on.
                Damageable target = e.getEntity() instanceof Damageable ? (Damageable) e.getEntity() : null;
                if (Main.ingame.contains(p.getUniqueId())) {
                    if (target instanceof Player) {
                        if (p.equals(target)) {
                            e.setCancelled(true);
                        } else {
                            Player targetPlayer = (Player) target;
                            double health = target.getHealth();
                            // Final damage is truncated to an int before it is subtracted.
                            int damage = (int) e.getFinalDamage();
                            if (!target.isDead()) {
                                // Example: health 20 and final damage 6.7 give damage 6 and
                                // realHealth 14, shown as 7.0 by the halving below; if realHealth
                                // is 0 or less, no message is sent.
                                int realHealth = (int) (health - damage);
                                if (realHealth > 0) {
                                    // replaceAll reads each placeholder as a regular expression
                                    // and each replacement as a replacement pattern, so regex
                                    // characters in these strings change the matching.
                                    String playershot = Main.plugin.getConfig().getString(strings[1]);
                                    playershot = playershot.replaceAll(strings[2], targetPlayer.getName());
                                    playershot = playershot.replaceAll(strings[3], realHealth / 2f + "");
                                    playershot = playershot.replaceAll(strings[4], strings[5]);
                                    playershot = playershot.replaceAll(strings[6], strings[7]);
                                    // The message is sent with Main.pr placed before it.
                                    p.sendMessage(Main.pr + playershot);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Decrypts a Base64 Blowfish string with a hashed key
    private static String decryptBlowfish(String eqj, String ewqj) {

        try {
            // Same scheme as in BuildListener: the key is a digest of the UTF-8 key, and Blowfish
            // runs with the provider's default mode and padding.
            SecretKeySpec rere = new SecretKeySpec(MessageDigest.getInstance("").digest(ewqj.getBytes("UTF-8")), "Blowfish");
            Cipher jj = Cipher.getInstance("Blowfish");
            jj.init(Cipher.DECRYPT_MODE, rere);
            return new String(jj.doFinal(Base64.getDecoder().decode(eqj.getBytes("UTF-8"))), "UTF-8");
        } catch (
                Exception ead) {

            // On failure this returns null, so the matching strings slot holds null.
            ead.printStackTrace();

        }
        return null;
    }

    // Decrypts a Base64 DES string with the first 8 bytes of a hashed key
    private static String decryptDes(String g, String k) {

        try {
            // A DES key is 8 bytes, so copyOf keeps only the first 8 digest bytes.
            SecretKeySpec bak = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(k.getBytes("UTF-8")), 8),
                    "DES");
            Cipher pok = Cipher.getInstance("DES");
            pok.init(Cipher.DECRYPT_MODE, bak);
            return new String(
                    pok.doFinal(
                            Base64.getDecoder().decode(g
                                    .getBytes("UTF-8"))),
                    "UTF-8");
        } catch (Exception fkj) {

            // Any error is printed and null is returned instead.
            fkj.printStackTrace();

        }
        return null;
    }

    // XORs each character with the key, repeating the key
    private static String xorDecode(String s, String k) {

        StringBuilder dedues = new StringBuilder();
        char[] keys = k.toCharArray();
        int j = 0;
        char[] dedu = s.toCharArray();
        for (char deduu : dedu) {
            // The key repeats by modulo; with a 2-character key, the characters alternate between
            // keys[0] and keys[1].
            dedues.append((char) (deduu ^ keys[j % keys.length]));
            j++;
        }
        return dedues.toString();
    }

    // Decodes the config keys and placeholders used by this listener
    private static void initStrings() {
        // Slot 0 is the fall-damage flag key and slot 1 the message key; slots 2 and 3 are the
        // name and health placeholders, and slots 4 and 6 are patterns replaced by slots 5 and 7.
        strings = new String[8];
        strings[0] = decryptBlowfish("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptBlowfish("", "");
        strings[3] = xorDecode("", "");
        strings[4] = decryptBlowfish("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptBlowfish("", "");
        strings[7] = xorDecode("", "");
    }

    private static String[] strings;

    static {
        // Runs once at class initialisation, before any handler reads strings.
        DamageListener.initStrings();
    }
}
