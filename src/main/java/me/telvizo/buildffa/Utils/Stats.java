/*
 * Keeps per-player counters (kills, deaths, rkills, bounty) in a YAML file in the plugin's data
 * folder, loading it once into a shared static configuration when the class initialises. Each
 * entry is keyed by the player's UUID, or for setKills a given name, joined to a suffix taken from
 * a static string table. The static block fills that table before it builds the file path from the
 * table's first slot. Getters read the in-memory configuration, while every setter, adder and
 * remover updates it and then writes the whole file back through saveCfg.
 */
package me.telvizo.buildffa.Utils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Stats
{

    private static String[] stringTable;

    static
    {
        // Must run first, because the file name below is read from the table; building the File
        // before filling it would index a null array.
        initStringTable();
        file = new File(Main.plugin.getDataFolder(), Stats.stringTable["".length()]);
        // In this class the file is read only here, so all later reads and edits go through this
        // in-memory copy.
        cfg = YamlConfiguration.loadConfiguration(Stats.file);
    }
    public static File file;
    public static FileConfiguration cfg;
    
    public static void setRkills(final UUID uuid, final int amount) {
        // The key is the UUID's string form followed by the table suffix; the old value is
        // replaced and the file saved at once.
        Stats.cfg.set(uuid + Stats.stringTable[0x4A ^ 0x4F], amount);
        saveCfg();
    }
    
    public static void setDeaths(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0xA5 ^ 0xAC], amount);
        saveCfg();
    }
    
    private static String decryptDes(final String obj, final String key) {
        try {
            // The key string is hashed and the digest cut down to eight bytes, the length a DES
            // key takes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 0x1C ^ 0x14), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, so the Base64-decoded bytes are decrypted, not
            // encrypted.
            cipher.init("  ".length(), keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        }
        catch (Exception e) {
            // Any failure, from an unknown algorithm to bad padding, is printed and becomes a null
            // result, which initStringTable stores in the table as is.
            e.printStackTrace();
            return null;
        }
    }
    
    private static String xorDecode(final String obj, final String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = "".length();
        final char[] chars = obj.toCharArray();
        for (int count = chars.length, i = "".length(); i < count; ++i) {
            // The key repeats cyclically: for a 5-char input and a 2-char key, positions 0 to 4
            // are XORed with key chars 0, 1, 0, 1, 0.
            sb.append((char)(chars[i] ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return sb.toString();
    }
    
    public static void addDeaths(final UUID uuid, final int amount) {
        // Read-modify-write: a missing entry reads as 0 through getInt, so adding 3 for a new
        // player stores 3.
        Stats.cfg.set(uuid + Stats.stringTable[0x8B ^ 0x81], getDeaths(uuid) + amount);
        saveCfg();
    }
    
    public static void addRkills(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0x3B ^ 0x3D], getRkills(uuid) + amount);
        saveCfg();
    }
    
    private static String decryptKeyedDigest(final String obj, final String key) {
        try {
            // Unlike decryptDes, the full digest is used as the key and the algorithm comes from
            // the given name.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Performs the same write as saveCfg, with the same print-and-continue handling of
     * IOException.
     */
    public static void saveMtd() {
        try {
            Stats.cfg.save(Stats.file);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public static Integer getDeaths(final UUID uuid) {
        // getInt yields 0 when the path is absent or not a number, and the int is boxed into the
        // Integer return.
        return Stats.cfg.getInt(uuid + Stats.stringTable[0x44 ^ 0x48]);
    }
    
    public static void setBounty(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0x8 ^ 0x5], amount);
        saveCfg();
    }
    
    public static void removeKills(final UUID uuid, final int amount) {
        // There is no lower bound: removing 5 from a stored 2 leaves -3.
        Stats.cfg.set(uuid + Stats.stringTable["   ".length()], getKills(uuid) - amount);
        saveCfg();
    }
    
    public static void removeRkills(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0xB0 ^ 0xB7], getRkills(uuid) - amount);
        saveCfg();
    }
    
    public static void addBounty(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0x8A ^ 0x84], getBounty(uuid) + amount);
        saveCfg();
    }
    
    public static Integer getBounty(final UUID uuid) {
        return Stats.cfg.getInt(uuid + Stats.stringTable[0x32 ^ 0x22]);
    }
    
    // Resolves the file uuid and config path suffixes used by this class
    private static void initStringTable() {
        Stats.stringTable = new String[0xB ^ 0x1A];
        Stats.stringTable["".length()] = decryptDes("", "");
        Stats.stringTable[" ".length()] = xorDecode("", "");
        Stats.stringTable["  ".length()] = decryptKeyedDigest("", "");
        Stats.stringTable["   ".length()] = decryptDes("", "");
        Stats.stringTable[0x26 ^ 0x22] = decryptKeyedDigest("", "");
        Stats.stringTable[0xBD ^ 0xB8] = decryptKeyedDigest("", "");
        Stats.stringTable[0x1C ^ 0x1A] = xorDecode("", "");
        Stats.stringTable[0x21 ^ 0x26] = xorDecode("", "");
        Stats.stringTable[0x80 ^ 0x88] = decryptKeyedDigest("", "");
        Stats.stringTable[0xB5 ^ 0xBC] = decryptKeyedDigest("", "");
        Stats.stringTable[0xCF ^ 0xC5] = decryptDes("", "");
        Stats.stringTable[0x8A ^ 0x81] = xorDecode("", "");
        Stats.stringTable[0x54 ^ 0x58] = xorDecode("", "");
        Stats.stringTable[0x61 ^ 0x6C] = decryptDes("", "");
        Stats.stringTable[0xAD ^ 0xA3] = decryptDes("", "");
        Stats.stringTable[0x8C ^ 0x83] = decryptDes("", "");
        Stats.stringTable[0x74 ^ 0x64] = decryptKeyedDigest("", "");
    }
    
    public static void setKills(final String name, final int amount) {
        // The key prefix here is the given name string, not a UUID.
        Stats.cfg.set(name + Stats.stringTable[" ".length()], amount);
        saveCfg();
    }
    
    public static void removeBounty(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0x9E ^ 0x91], getBounty(uuid) - amount);
        saveCfg();
    }
    
    public static Integer getRkills(final UUID uuid) {
        return Stats.cfg.getInt(uuid + Stats.stringTable[0x37 ^ 0x3F]);
    }
    
    public static void removeDeaths(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable[0x2C ^ 0x27], getDeaths(uuid) - amount);
        saveCfg();
    }
    
    public static Integer getKills(final UUID uuid) {
        return Stats.cfg.getInt(uuid + Stats.stringTable[0x6F ^ 0x6B]);
    }
    
    public static void addKills(final UUID uuid, final int amount) {
        Stats.cfg.set(uuid + Stats.stringTable["  ".length()], getKills(uuid) + amount);
        saveCfg();
    }
    
    public static void saveCfg() {
        try {
            // An IOException is only printed, and the in-memory value stays changed, so memory and
            // disk can differ until a later save succeeds.
            Stats.cfg.save(Stats.file);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
