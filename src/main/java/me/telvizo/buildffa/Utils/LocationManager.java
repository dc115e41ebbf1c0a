/*
 * Stores and restores three player positions (spawn, lobby and editor) in a YAML file in the
 * plugin's data folder. The config paths are decoded when the class loads rather than written as
 * literals. The static initializer first decodes all 37 entries of configKeys, then uses entry 0
 * as the file name and loads that file. Each set method copies the player's world name,
 * coordinates, yaw and pitch into the shared config and saves it at once. Each teleport method
 * reads six entries back and teleports the player.
 */
package me.telvizo.buildffa.Utils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LocationManager {

    /**
     * Shared in-memory copy of the YAML file. Set methods change it and save, and teleport methods
     * only read it, so values written in this session are visible without reloading.
     */
    static YamlConfiguration config;
    static File file;
    /**
     * Decoded config paths by fixed index: 0 is the file name, 1-6 are written by setSpawn, 7-12
     * are read by teleportSpawn, 13-18 by setLobby, 19-24 by teleportLobby, 25-30 by setEditor and
     * 31-36 by teleportEditor. An entry whose decoding fails holds null.
     */
    private static String[] configKeys;

    /**
     * XORs each character of obj with the key character at the same position modulo the key
     * length, so the key repeats. With a three-character key, the fifth character (index 4) uses
     * keyChars[1]. Applying it twice with the same key gives back the input.
     */
    private static String xorDecrypt(String obj, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : obj.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return sb.toString();
    }

    /**
     * Hashes the key string with a MessageDigest to get the raw key bytes, Base64-decodes obj,
     * decrypts it with that key and turns the plaintext bytes back into a String. Any exception is
     * printed and becomes a null return instead of propagating.
     */
    private static String desDecrypt(String obj, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(""));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");

            Cipher des = Cipher.getInstance("");
            des.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] dec = Base64.getDecoder().decode(obj.getBytes(""));
            byte[] dd = des.doFinal(dec);

            return new String(dd, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like desDecrypt but is fixed to DES. Arrays.copyOf cuts or zero-pads the digest to the
     * 8 key bytes a DES key uses; from a 32-byte digest only bytes 0-7 are kept. Failures are
     * printed and return null.
     */
    private static String desDecryptPadded(String obj, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(""));
            byte[] desKeyBytes = Arrays.copyOf(keyBytes, 8);
            SecretKeySpec keySpec = new SecretKeySpec(desKeyBytes, "DES");

            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] dec = Base64.getDecoder().decode(obj.getBytes(""));
            byte[] dd = des.doFinal(dec);

            return new String(dd, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills configKeys in index order, each entry with one of the three decoders. The array size
     * of 37 covers the highest index used, 36.
     */
    private static void initKeys() {
        configKeys = new String[37];
        configKeys[0] = desDecrypt("", "");
        configKeys[1] = desDecrypt("", "");
        configKeys[2] = xorDecrypt("", "");
        configKeys[3] = desDecrypt("", "");
        configKeys[4] = desDecrypt("", "");
        configKeys[5] = desDecryptPadded("", "");
        configKeys[6] = desDecrypt("", "");
        configKeys[7] = desDecryptPadded("", "");
        configKeys[8] = desDecrypt("", "");
        configKeys[9] = desDecrypt("", "");
        configKeys[10] = xorDecrypt("", "");
        configKeys[11] = xorDecrypt("", "");
        configKeys[12] = desDecryptPadded("", "");
        configKeys[13] = xorDecrypt("", "");
        configKeys[14] = xorDecrypt("", "");
        configKeys[15] = desDecryptPadded("", "");
        configKeys[16] = desDecrypt("", "");
        configKeys[17] = desDecryptPadded("", "");
        configKeys[18] = desDecrypt("", "");
        configKeys[19] = xorDecrypt("", "");
        configKeys[20] = xorDecrypt("", "");
        configKeys[21] = xorDecrypt("", "");
        configKeys[22] = desDecrypt("", "");
        configKeys[23] = xorDecrypt("", "");
        configKeys[24] = desDecrypt("", "");
        configKeys[25] = xorDecrypt("", "");
        configKeys[26] = xorDecrypt("", "");
        configKeys[27] = desDecryptPadded("", "");
        configKeys[28] = xorDecrypt("", "");
        configKeys[29] = xorDecrypt("", "");
        configKeys[30] = xorDecrypt("", "");
        configKeys[31] = desDecryptPadded("", "");
        configKeys[32] = desDecrypt("", "");
        configKeys[33] = desDecryptPadded("", "");
        configKeys[34] = desDecryptPadded("", "");
        configKeys[35] = desDecrypt("", "");
        configKeys[36] = xorDecrypt("", "");
    }

    static {
        // initKeys must run first because configKeys[0] supplies the file name. This block also
        // reads the data folder from Main.plugin, so that field must be set before this class is
        // first used.
        initKeys();
        file = new File(Main.plugin.getDataFolder(), configKeys[0]);
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static void setSpawn(Player p) {
        String world = p.getWorld().getName();
        double x = p.getLocation().getX();
        double y = p.getLocation().getY();
        double z = p.getLocation().getZ();
        float yaw = p.getLocation().getYaw();
        float pitch = p.getLocation().getPitch();
        // Coordinates are stored as doubles and yaw and pitch as floats. The teleport methods read
        // all five back with getDouble.
        config.set(configKeys[1], x);
        config.set(configKeys[2], y);
        config.set(configKeys[3], z);
        config.set(configKeys[4], yaw);
        config.set(configKeys[5], pitch);
        config.set(configKeys[6], world);
        try {
            // Every set writes the whole config to disk. A write failure is only printed, so the
            // in-memory value still changes while the file may keep the old one.
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void teleportSpawn(Player p) {
        String world = config.getString(configKeys[7]);
        // Only the world entry guards the teleport: if it is missing, nothing happens. A missing
        // coordinate reads as getDouble's default of 0.0.
        if (world == null) {
            return;
        }
        double x = config.getDouble(configKeys[8]);
        double y = config.getDouble(configKeys[9]);
        double z = config.getDouble(configKeys[10]);
        // Narrowed back to float because Location takes yaw and pitch as floats.
        float yaw = (float) config.getDouble(configKeys[11]);
        float pitch = (float) config.getDouble(configKeys[12]);
        Location loc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
        p.teleport(loc);
    }

    /**
     * Same steps as setSpawn, writing the lobby values under entries 13-18 and saving.
     */
    public static void setLobby(Player p) {
        String world = p.getWorld().getName();
        double x = p.getLocation().getX();
        double y = p.getLocation().getY();
        double z = p.getLocation().getZ();
        float yaw = p.getLocation().getYaw();
        float pitch = p.getLocation().getPitch();
        config.set(configKeys[13], x);
        config.set(configKeys[14], y);
        config.set(configKeys[15], z);
        config.set(configKeys[16], yaw);
        config.set(configKeys[17], pitch);
        config.set(configKeys[18], world);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads entries 19-24 the same way teleportSpawn does. PlayerManager calls it from addLobby
     * and addLobbyOnDeath.
     */
    public static void teleportLobby(Player p) {
        String world = config.getString(configKeys[19]);
        if (world == null) {
            return;
        }
        double x = config.getDouble(configKeys[20]);
        double y = config.getDouble(configKeys[21]);
        double z = config.getDouble(configKeys[22]);
        float yaw = (float) config.getDouble(configKeys[23]);
        float pitch = (float) config.getDouble(configKeys[24]);
        Location loc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
        p.teleport(loc);
    }

    /**
     * Editor version of setSpawn, writing entries 25-30.
     */
    public static void setEditor(Player p) {
        String world = p.getWorld().getName();
        double x = p.getLocation().getX();
        double y = p.getLocation().getY();
        double z = p.getLocation().getZ();
        float yaw = p.getLocation().getYaw();
        float pitch = p.getLocation().getPitch();
        config.set(configKeys[25], x);
        config.set(configKeys[26], y);
        config.set(configKeys[27], z);
        config.set(configKeys[28], yaw);
        config.set(configKeys[29], pitch);
        config.set(configKeys[30], world);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads entries 31-36. PlayerManager.addEditor calls this after hiding the player and clearing
     * the inventory.
     */
    public static void teleportEditor(Player p) {
        String world = config.getString(configKeys[31]);
        if (world == null) {
            return;
        }
        double x = config.getDouble(configKeys[32]);
        double y = config.getDouble(configKeys[33]);
        double z = config.getDouble(configKeys[34]);
        float yaw = (float) config.getDouble(configKeys[35]);
        float pitch = (float) config.getDouble(configKeys[36]);
        Location loc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
        p.teleport(loc);
    }
}
