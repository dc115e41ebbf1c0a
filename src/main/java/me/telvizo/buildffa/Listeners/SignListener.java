package me.telvizo.buildffa.Listeners;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;
import me.telvizo.buildffa.Utils.PlayerManager;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Config text is read once, when the listener is constructed, so an existing instance does not see
 * later config changes.
 */
public class SignListener implements Listener {
	 
	/** TUTTE LE VARIABILI PERSONALIZZABILI SONO NEL CONFIG.YML **/
	// JOIN
	String j0 = Main.plugin.getConfig().getString(lookup[0]).replace('&', '§');
	String j1 = Main.plugin.getConfig().getString(lookup[1]).replace('&', '§');
	String j2 = Main.plugin.getConfig().getString(lookup[2]).replace('&', '§');
	String j3 = Main.plugin.getConfig().getString(lookup[3]).replace('&', '§');
	
    // SAVE
    String save0 = Main.plugin.getConfig().getString(lookup[4]).replace('&', '§');
    String save1 = Main.plugin.getConfig().getString(lookup[5]).replace('&', '§');
    String save2 = Main.plugin.getConfig().getString(lookup[6]).replace('&', '§');
    String save3 = Main.plugin.getConfig().getString(lookup[7]).replace('&', '§');

    // LOAD
    String load0 = Main.plugin.getConfig().getString(lookup[8]).replace('&', '§');
    /**
     * Group k uses lookup entries 4k to 4k+3; for LOAD, k is 2, giving entries 8 to 11.
     */
    String load1 = Main.plugin.getConfig().getString(lookup[9]).replace('&', '§');
    String load2 = Main.plugin.getConfig().getString(lookup[10]).replace('&', '§');
    String load3 = Main.plugin.getConfig().getString(lookup[11]).replace('&', '§');

    // DEFAULT
    String def0 = Main.plugin.getConfig().getString(lookup[12]).replace('&', '§');
    String def1 = Main.plugin.getConfig().getString(lookup[13]).replace('&', '§');
    String def2 = Main.plugin.getConfig().getString(lookup[14]).replace('&', '§');
    String def3 = Main.plugin.getConfig().getString(lookup[15]).replace('&', '§');
    
    // TOP STATS
    String stats0 = Main.plugin.getConfig().getString(lookup[16]).replace('&', '§');
    String stats1 = Main.plugin.getConfig().getString(lookup[17]).replace('&', '§');
    String stats2 = Main.plugin.getConfig().getString(lookup[18]).replace('&', '§');
    String stats3 = Main.plugin.getConfig().getString(lookup[19]).replace('&', '§');
    
    // LOBBY SIGN
    String spawn0 = Main.plugin.getConfig().getString(lookup[20]).replace('&', '§');
    String spawn1 = Main.plugin.getConfig().getString(lookup[21]).replace('&', '§');
    String spawn2 = Main.plugin.getConfig().getString(lookup[22]).replace('&', '§');
    String spawn3 = Main.plugin.getConfig().getString(lookup[23]).replace('&', '§');
    
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// getClickedBlock can be null for this event, so it is checked before getState is read.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() != null && e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase(j0) && s.getLine(1).equalsIgnoreCase(j1) && s.getLine(3).equalsIgnoreCase(j3)) {
				// performCommand runs the command as if the player typed it, so the player's own
				// permissions apply.
				p.performCommand(lookup[36]);
			}
			if(s.getLine(0).equalsIgnoreCase(save0) && s.getLine(1).equalsIgnoreCase(save1) && s.getLine(3).equalsIgnoreCase(save3)) {
				p.performCommand(lookup[37]);
			}
			if(s.getLine(0).equalsIgnoreCase(load0) && s.getLine(1).equalsIgnoreCase(load1) && s.getLine(3).equalsIgnoreCase(load3)) {
				p.performCommand(lookup[38]);
			}
			if(s.getLine(0).equalsIgnoreCase(def0) && s.getLine(1).equalsIgnoreCase(def1) && s.getLine(3).equalsIgnoreCase(def3)) {
				p.performCommand(lookup[39]);
			}
			if(s.getLine(0).equalsIgnoreCase(stats0) && s.getLine(1).equalsIgnoreCase(stats1) && s.getLine(3).equalsIgnoreCase(stats3)) {
				p.performCommand(lookup[40]);
			}
			if(s.getLine(0).equalsIgnoreCase(spawn0) && s.getLine(1).equalsIgnoreCase(spawn1) && s.getLine(3).equalsIgnoreCase(spawn3)) {
				// The lobby sign runs no command and moves the player directly through
				// PlayerManager.
				PlayerManager.addLobby(p);
			}
		}
		
		
	}
	
	/**
	 * The rewritten lines are the same strings onInteract compares against, so a sign made here is
	 * later recognised on click.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		
		// JOIN
		if(e.getLine(0).equalsIgnoreCase(lookup[24]) && e.getLine(1).equalsIgnoreCase(lookup[25])) {
			// Later ifs in this method test the lines as already rewritten, not the text the
			// player typed.
			e.setLine(0, j0);
			e.setLine(1, j1);
			e.setLine(2, j2);
			e.setLine(3, j3);
		}
		
		// SAVE
		if(e.getLine(0).equalsIgnoreCase(lookup[26]) && e.getLine(1).equalsIgnoreCase(lookup[27])) {
			e.setLine(0, save0);
			e.setLine(1, save1);
			e.setLine(2, save2);
			e.setLine(3, save3);
		}
		
		// LOAD
		if(e.getLine(0).equalsIgnoreCase(lookup[28]) && e.getLine(1).equalsIgnoreCase(lookup[29])) {
			e.setLine(0, load0);
			e.setLine(1, load1);
			e.setLine(2, load2);
			e.setLine(3, load3);
		}
		
		// DEFAULT
		if(e.getLine(0).equalsIgnoreCase(lookup[30]) && e.getLine(1).equalsIgnoreCase(lookup[31])) {
			e.setLine(0, def0);
			e.setLine(1, def1);
			e.setLine(2, def2);
			e.setLine(3, def3);
		}
		
		// STATS
		if(e.getLine(0).equalsIgnoreCase(lookup[32]) && e.getLine(1).equalsIgnoreCase(lookup[33])) {
			e.setLine(0, stats0);
			e.setLine(1, stats1);
			e.setLine(2, stats2);
			e.setLine(3, stats3);
		}
		
		// LOBBY
		if(e.getLine(0).equalsIgnoreCase(lookup[34]) && e.getLine(1).equalsIgnoreCase(lookup[35])) {
			e.setLine(0, spawn0);
			e.setLine(1, spawn1);
			e.setLine(2, spawn2);
			e.setLine(3, spawn3);
		}
		
	}

    /**
     * Entries 0–23 are config keys for the six sign groups, 24–35 are the trigger pairs for sign
     * creation, and 36–40 are the commands for five groups.
     */
    private static String[] lookup;

    static {
        // This must run before any instance is created, because the instance field initializers
        // index into lookup.
        initLookup();
    }

    private static void initLookup() {
        // The size 41 matches the highest index used, 40.
        lookup = new String[41];
        lookup[0] = desDecrypt("", "");
        lookup[1] = xorDecrypt("", "");
        lookup[2] = desDecrypt("", "");
        lookup[3] = desDecryptDefault("", "");
        lookup[4] = desDecryptDefault("", "");
        lookup[5] = desDecryptDefault("", "");
        lookup[6] = desDecryptDefault("", "");
        lookup[7] = desDecrypt("", "");
        lookup[8] = desDecryptDefault("", "");
        lookup[9] = desDecryptDefault("", "");
        lookup[10] = desDecrypt("", "");
        lookup[11] = desDecrypt("", "");
        lookup[12] = desDecrypt("", "");
        lookup[13] = desDecrypt("", "");
        lookup[14] = desDecrypt("", "");
        lookup[15] = xorDecrypt("", "");
        lookup[16] = desDecrypt("", "");
        lookup[17] = xorDecrypt("", "");
        lookup[18] = desDecryptDefault("", "");
        lookup[19] = desDecryptDefault("", "");
        lookup[20] = desDecrypt("", "");
        lookup[21] = desDecryptDefault("", "");
        lookup[22] = desDecryptDefault("", "");
        lookup[23] = desDecryptDefault("", "");
        lookup[24] = desDecrypt("", "");
        lookup[25] = xorDecrypt("", "");
        lookup[26] = desDecrypt("", "");
        lookup[27] = xorDecrypt("", "");
        lookup[28] = desDecryptDefault("", "");
        lookup[29] = xorDecrypt("", "");
        lookup[30] = desDecryptDefault("", "");
        lookup[31] = xorDecrypt("", "");
        lookup[32] = desDecrypt("", "");
        lookup[33] = xorDecrypt("", "");
        lookup[34] = desDecrypt("", "");
        lookup[35] = desDecryptDefault("", "");
        lookup[36] = desDecryptDefault("", "");
        lookup[37] = xorDecrypt("", "");
        lookup[38] = desDecryptDefault("", "");
        lookup[39] = desDecrypt("", "");
        lookup[40] = desDecrypt("", "");
    }

    /**
     * Each character is XORed with the key character at the same position, cycling through the
     * key; for a 3-character input and a 2-character key, key positions 0, 1, 0 are used.
     */
    private static String xorDecrypt(String obj, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : obj.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return sb.toString();
    }

    /**
     * Hashes the key, keeps 8 bytes of the digest as a DES key, Base64-decodes the input and
     * decrypts it. Any exception is printed and null is returned instead.
     */
    private static String desDecrypt(String obj, String key) {
        try {
            // Arrays.copyOf truncates the digest to 8 bytes, the key length DES requires, or pads
            // a shorter digest with zero bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like desDecrypt, but the whole digest is used as the key, with the algorithm named in
     * the call.
     */
    private static String desDecryptDefault(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher des = Cipher.getInstance("");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
