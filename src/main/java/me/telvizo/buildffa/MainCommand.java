/*
 * Handles one BuildFFA command and its subcommands for players: joining and leaving the game, kit
 * editing, build mode, kill/death stats, reloading, and setting spawn, lobby and editor locations.
 * The static block fills a 78-entry string table with three decoders, then reads the admin
 * permission and two usage lists from the plugin config. onCommand reads that table for its
 * command name, config keys, permission nodes and placeholder tokens. Game state lives in shared
 * sets on Main (ingame, editing, buildmode), and the actual work is passed to Main.plugin,
 * PlayerManager, LocationManager, LoadKitItem and Stats.
 */
package me.telvizo.buildffa;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Utils.LoadKitItem;
import me.telvizo.buildffa.Utils.LocationManager;
import me.telvizo.buildffa.Utils.PlayerManager;
import me.telvizo.buildffa.Utils.Stats;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for the command whose name sits in strings[3]; every other command
 * name falls straight through to the final false.
 */
public class MainCommand implements CommandExecutor {
	/**
	 * Player usage lines, read once at class load from the config key in strings[1]; they are sent
	 * when the set subcommand's second argument matches none of its three targets.
	 */
	public static List<String> usage;
	public static String adminperm;
	/**
	 * Admin usage lines, read once at class load from the config key in strings[2]; they are sent
	 * to admins who type the command with no arguments.
	 */
	public static List<String> ausage;
	/**
	 * Indices 0 to 77 each hold one decoded value, used by onCommand as a command name, config
	 * key, permission node or placeholder token.
	 */
	private static String[] strings;
	static {
		// Must run first: the next three lines index into the table, so it has to be filled before
		// they run, and Main.plugin must already be set when this class loads.
		MainCommand.initStrings();
		adminperm = MainCommand.strings["".length()];
		usage = Main.plugin.getConfig().getStringList(MainCommand.strings[" ".length()]);
		ausage = Main.plugin.getConfig().getStringList(MainCommand.strings["  ".length()]);
	}
	private static String decryptString(String obj, String key) {
		try {
			// The key bytes are digested and used as the secret key, so a key string of any length
			// yields a key of the digest's fixed size.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			final Cipher des = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE.
			des.init("  ".length(), keySpec);
			return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
		}
		catch (Exception e) {
			// Any decode failure yields null in the table entry, and callers do not check for it.
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		if (cmd.getName().equalsIgnoreCase(MainCommand.strings["   ".length()])) {
			if (!(sender instanceof Player)) {
				// Only a Player can use these subcommands, so the console gets the config message
				// from strings[4], with the strings[5] token replaced, and the method returns
				// true.
				sender.sendMessage(Main.pr+Main.plugin.getConfig().getString(MainCommand.strings[4]).replace(MainCommand.strings[5], MainCommand.strings[6]));
				return " ".length()!=0;
			}
			final Player p = (Player)sender;
			// With no arguments, admins get the admin usage list and everyone else gets the
			// no-permission message; both paths return true.
			if (args.length<" ".length()) {
				if (sender.hasPermission(MainCommand.adminperm)) {
					for (String use : MainCommand.ausage) {
						// Turns each '&' into the section sign used for Minecraft colour codes,
						// then puts the plugin prefix where the strings[7] token appears.
						use = use.replace('&', '\u00a7').replace(MainCommand.strings[7], Main.pr);
						p.sendMessage(use);
					}
					return " ".length()!=0;
				}
				p.sendMessage(Main.pr+Main.noperm.replace(MainCommand.strings[8], MainCommand.strings[9]).replace(MainCommand.strings[10], p.getName()));
				return " ".length()!=0;
			}
			// The subcommand checks below are separate if blocks, not an else-if chain, so after
			// one branch runs, args[0] is still tested against the later names.
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[11])) {
				if (!p.hasPermission(MainCommand.adminperm)) {
					p.sendMessage(Main.pr+Main.noperm.replace(MainCommand.strings[16], MainCommand.strings[17]).replace(MainCommand.strings[18], p.getName()));
					return " ".length()!=0;
				}
				// Only admins may reload, and nothing returns after the confirmation, so control
				// goes on through the remaining checks.
				Main.plugin.reloadPl();
				p.sendMessage(Main.pr+Main.plugin.getConfig().getString(MainCommand.strings[12]).replace(MainCommand.strings[13], MainCommand.strings[14]).replace(MainCommand.strings[15], p.getName()));
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[19])) {
				// These three kit subcommands only work while the player's UUID is in
				// Main.editing; anyone else gets the dontusecmd message.
				if (Main.editing.contains(p.getUniqueId())) {
					Main.plugin.saveInventory(p);
					p.sendMessage(Main.pr+Main.savekit);
				}
				else {
					p.sendMessage(Main.pr+Main.dontusecmd);
				}
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[20])) {
				if (Main.editing.contains(p.getUniqueId())) {
					LoadKitItem.giveItem(p);
					p.sendMessage(Main.pr+Main.loadkit);
				}
				else {
					p.sendMessage(Main.pr+Main.dontusecmd);
				}
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[21])) {
				if (Main.editing.contains(p.getUniqueId())) {
					Main.plugin.giveLoot(p);
					p.sendMessage(Main.pr+Main.defkit);
				}
				else {
					p.sendMessage(Main.pr+Main.dontusecmd);
				}
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[22])) {
				// Build mode is gated by its own permission in strings[23], not by adminperm, and
				// its no-permission message is sent without placeholder replacement.
				if (!p.hasPermission(MainCommand.strings[23])) {
					p.sendMessage(Main.pr+Main.noperm);
					return " ".length()!=0;
				}
				// Toggles membership: a player who is not in Main.buildmode is added, and a player
				// already in it is removed.
				if (!Main.buildmode.contains(p.getUniqueId())) {
					Main.buildmode.add(p.getUniqueId());
					p.sendMessage(Main.pr+Main.bm_on);
				}
				else {
					Main.buildmode.remove(p.getUniqueId());
					p.sendMessage(Main.pr+Main.bm_off);
				}
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[24])) {
				final List<String> stats1 = Main.plugin.getConfig().getStringList(MainCommand.strings[25]);
				final List<String> stats2 = Main.plugin.getConfig().getStringList(MainCommand.strings[26]);
				// Exactly one argument shows the sender's own stats with the stats1 template; more
				// than one looks up the online player named in args[1] and uses stats2.
				if (args.length==" ".length()) {
					final int kills = Stats.getKills(p.getUniqueId());
					final int deaths = Stats.getDeaths(p.getUniqueId());
					final double kd;
					// K/D is 0 when both counts are zero and equals the kill count when there are
					// no deaths; otherwise it is a double division, for example 7 kills and 2
					// deaths give 3.5, printed by String.valueOf as "3.5".
					if (kills<=0&&deaths<=0) {
						kd="".length();
					}
					else if (deaths<=0) {
						// No deaths yet: avoid dividing by zero
						kd = kills;
					}
					else {
						kd = (double)kills/deaths;
					}
					for (String sts : stats1) {
						sts = sts.replace('&', '\u00a7').replace(MainCommand.strings[27], Main.pr).replace(MainCommand.strings[28], String.valueOf(kills)).replace(MainCommand.strings[29], String.valueOf(deaths)).replace(MainCommand.strings[30], String.valueOf(kd)).replace(MainCommand.strings[31], p.getName());
						p.sendMessage(sts);
					}
				}
				else if (args.length>" ".length()) {
					// Bukkit.getPlayer only finds online players, so the stats of an offline name
					// are reported as notonline.
					final Player t = Bukkit.getPlayer(args[" ".length()]);
					if (t==null) {
						p.sendMessage(Main.pr+Main.notonline);
						return " ".length()!=0;
					}
					final int kills = Stats.getKills(t.getUniqueId());
					final int deaths = Stats.getDeaths(t.getUniqueId());
					final double kd;
					if (kills<=0&&deaths<=0) {
						kd="".length();
					}
					else if (deaths<=0) {
						// No deaths yet: avoid dividing by zero
						kd = kills;
					}
					else {
						kd = (double)kills/deaths;
					}
					for (String sts : stats2) {
						sts = sts.replace('&', '\u00a7').replace(MainCommand.strings[32], Main.pr).replace(MainCommand.strings[33], String.valueOf(kills)).replace(MainCommand.strings[34], String.valueOf(deaths)).replace(MainCommand.strings[35], String.valueOf(kd)).replace(MainCommand.strings[36], t.getName());
						p.sendMessage(sts);
					}
				}
			}
			// Unlike the other names, this one is matched case-sensitively and needs operator
			// status; it puts every online player not already in Main.ingame into the game.
			if (args["".length()].equals(MainCommand.strings[37])&&p.isOp()) {
				for (final Player all : Bukkit.getOnlinePlayers()) {
					if (!Main.ingame.contains(all.getUniqueId())) {
						PlayerManager.addGame(all);
					}
				}
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[38])) {
				// A player already in the game gets the config message from strings[48] and the
				// method returns before addGame runs again.
				if (Main.ingame.contains(p.getUniqueId())) {
					String msg = Main.plugin.getConfig().getString(MainCommand.strings[48]);
					msg = msg.replace(MainCommand.strings[49], MainCommand.strings[50]).replace(MainCommand.strings[51], p.getName());
					p.sendMessage(Main.pr+msg);
					return " ".length()!=0;
				}
				PlayerManager.addGame(p);
				// addGame runs first, and only after it is the inventory saved, and only when the
				// config boolean in strings[39] is true.
				if (Main.plugin.getConfig().getBoolean(MainCommand.strings[39])) {
					Main.plugin.saveInventory(p);
				}
				// Goes through Main.ingame after the join: the player whose name matches the
				// joiner, ignoring case, gets the strings[40] message, and every other player in
				// the game gets the strings[44] announcement.
				for (final UUID p_uuid : Main.ingame) {
					final Player ingamePlayer = Bukkit.getPlayer(p_uuid);
					if (ingamePlayer.getName().equalsIgnoreCase(p.getName())) {
						ingamePlayer.sendMessage(Main.pr+Main.plugin.getConfig().getString(MainCommand.strings[40]).replace(MainCommand.strings[41], MainCommand.strings[42]).replace(MainCommand.strings[43], p.getName()));
					}
					else {
						ingamePlayer.sendMessage(Main.pr+Main.plugin.getConfig().getString(MainCommand.strings[44]).replace(MainCommand.strings[45], MainCommand.strings[46]).replace(MainCommand.strings[47], p.getName()));
					}
				}
			}
			if (args["".length()].equalsIgnoreCase(MainCommand.strings[52])) {
				// Leaving needs membership in Main.ingame; anyone not in the game gets the
				// strings[57] message, and addLobby is never called for them.
				if (!Main.ingame.contains(p.getUniqueId())) {
					String msg = Main.plugin.getConfig().getString(MainCommand.strings[57]);
					msg = msg.replace(MainCommand.strings[58], MainCommand.strings[59]).replace(MainCommand.strings[60], p.getName());
					p.sendMessage(Main.pr+msg);
					return " ".length()!=0;
				}
				PlayerManager.addLobby(p);
				// After addLobby, each UUID still in Main.ingame is resolved to a player, and
				// those players receive the strings[53] message naming the one who left.
				for (final UUID p_uuid : Main.ingame) {
					final Player ingamePlayer = Bukkit.getPlayer(p_uuid);
					if (!ingamePlayer.equals(p.getName())) {
						ingamePlayer.sendMessage(Main.pr+Main.plugin.getConfig().getString(MainCommand.strings[53]).replace(MainCommand.strings[54], MainCommand.strings[55]).replace(MainCommand.strings[56], p.getName()));
					}
				}
			}
			// Needs at least two arguments and the admin permission; args[1] picks whether the
			// spawn, lobby or editor location is set from the player's position.
			if (args.length>" ".length()&&args["".length()].equalsIgnoreCase(MainCommand.strings[61])) {
				if (!p.hasPermission(MainCommand.adminperm)) {
					p.sendMessage(Main.pr+Main.noperm.replace(MainCommand.strings[75], MainCommand.strings[76]).replace(MainCommand.strings[77], p.getName()));
					return " ".length()!=0;
				}
				if (args[" ".length()].equalsIgnoreCase(MainCommand.strings[62])) {
					LocationManager.setSpawn(p);
					// The reload runs after LocationManager stores the location, so it happens
					// with the new location already set.
					Main.plugin.reloadPl();
					p.sendMessage(Main.pr+Main.setspawn.replace(MainCommand.strings[63], MainCommand.strings[64]).replace(MainCommand.strings[65], p.getName()));
				}
				else if (args[" ".length()].equalsIgnoreCase(MainCommand.strings[66])) {
					LocationManager.setLobby(p);
					Main.plugin.reloadPl();
					p.sendMessage(Main.pr+Main.setlobby.replace(MainCommand.strings[67], MainCommand.strings[68]).replace(MainCommand.strings[69], p.getName()));
				}
				else if (args[" ".length()].equalsIgnoreCase(MainCommand.strings[70])) {
					LocationManager.setEditor(p);
					Main.plugin.reloadPl();
					p.sendMessage(Main.pr+Main.seteditor.replace(MainCommand.strings[71], MainCommand.strings[72]).replace(MainCommand.strings[73], p.getName()));
				}
				else {
					// An unknown target shows the player usage list, with '&' colour codes turned
					// into section signs and the prefix token replaced.
					for (String use : MainCommand.usage) {
						use = use.replace('&', '\u00a7').replace(MainCommand.strings[74], Main.pr);
						p.sendMessage(use);
					}
					return " ".length()!=0;
				}
			}
		}
		// Reached when the command name does not match, and also by any subcommand path that did
		// not return earlier.
		return "".length()!=0;
	}
	// Fills the table of encoded strings used by this command
	private static void initStrings() {
		(MainCommand.strings = new String[78])["".length()] = decryptString("", "");
		// Each entry comes from one of three decoders, and any entry left null by a failed decode
		// is used as is by the static block and onCommand.
		MainCommand.strings[1] = decryptDes("", "");
		MainCommand.strings[2] = decryptDes("", "");
		MainCommand.strings[3] = decryptXor("", "");
		MainCommand.strings[4] = decryptXor("", "");
		MainCommand.strings[5] = decryptXor("", "");
		MainCommand.strings[6] = decryptString("", "");
		MainCommand.strings[7] = decryptString("", "");
		MainCommand.strings[8] = decryptString("", "");
		MainCommand.strings[9] = decryptString("", "");
		MainCommand.strings[10] = decryptXor("", "");
		MainCommand.strings[11] = decryptXor("", "");
		MainCommand.strings[12] = decryptString("", "");
		MainCommand.strings[13] = decryptDes("", "");
		MainCommand.strings[14] = decryptString("", "");
		MainCommand.strings[15] = decryptDes("", "");
		MainCommand.strings[16] = decryptXor("", "");
		MainCommand.strings[17] = decryptString("", "");
		MainCommand.strings[18] = decryptString("", "");
		MainCommand.strings[19] = decryptString("", "");
		MainCommand.strings[20] = decryptDes("", "");
		MainCommand.strings[21] = decryptString("", "");
		MainCommand.strings[22] = decryptDes("", "");
		MainCommand.strings[23] = decryptString("", "");
		MainCommand.strings[24] = decryptString("", "");
		MainCommand.strings[25] = decryptXor("", "");
		MainCommand.strings[26] = decryptDes("", "");
		MainCommand.strings[27] = decryptDes("", "");
		MainCommand.strings[28] = decryptDes("", "");
		MainCommand.strings[29] = decryptString("", "");
		MainCommand.strings[30] = decryptXor("", "");
		MainCommand.strings[31] = decryptXor("", "");
		MainCommand.strings[32] = decryptDes("", "");
		MainCommand.strings[33] = decryptString("", "");
		MainCommand.strings[34] = decryptXor("", "");
		MainCommand.strings[35] = decryptString("", "");
		MainCommand.strings[36] = decryptString("", "");
		MainCommand.strings[37] = decryptString("", "");
		MainCommand.strings[38] = decryptXor("", "");
		MainCommand.strings[39] = decryptDes("", "");
		MainCommand.strings[40] = decryptString("", "");
		MainCommand.strings[41] = decryptXor("", "");
		MainCommand.strings[42] = decryptXor("", "");
		MainCommand.strings[43] = decryptDes("", "");
		MainCommand.strings[44] = decryptString("", "");
		MainCommand.strings[45] = decryptString("", "");
		MainCommand.strings[46] = decryptString("", "");
		MainCommand.strings[47] = decryptXor("", "");
		MainCommand.strings[48] = decryptXor("", "");
		MainCommand.strings[49] = decryptXor("", "");
		MainCommand.strings[50] = decryptDes("", "");
		MainCommand.strings[51] = decryptString("", "");
		MainCommand.strings[52] = decryptString("", "");
		MainCommand.strings[53] = decryptDes("", "");
		MainCommand.strings[54] = decryptXor("", "");
		MainCommand.strings[55] = decryptXor("", "");
		MainCommand.strings[56] = decryptXor("", "");
		MainCommand.strings[57] = decryptString("", "");
		MainCommand.strings[58] = decryptXor("", "");
		MainCommand.strings[59] = decryptDes("", "");
		MainCommand.strings[60] = decryptXor("", "");
		MainCommand.strings[61] = decryptXor("", "");
		MainCommand.strings[62] = decryptDes("", "");
		MainCommand.strings[63] = decryptDes("", "");
		MainCommand.strings[64] = decryptDes("", "");
		MainCommand.strings[65] = decryptXor("", "");
		MainCommand.strings[66] = decryptDes("", "");
		MainCommand.strings[67] = decryptXor("", "");
		MainCommand.strings[68] = decryptDes("", "");
		MainCommand.strings[69] = decryptXor("", "");
		MainCommand.strings[70] = decryptDes("", "");
		MainCommand.strings[71] = decryptXor("", "");
		MainCommand.strings[72] = decryptDes("", "");
		MainCommand.strings[73] = decryptString("", "");
		MainCommand.strings[74] = decryptXor("", "");
		MainCommand.strings[75] = decryptXor("", "");
		MainCommand.strings[76] = decryptString("", "");
		// The last index, 77, matches the array length of 78, so indices above it would throw
		// ArrayIndexOutOfBoundsException.
		MainCommand.strings[77] = decryptDes("", "");
	}
	private static String decryptDes(String obj, String key) {
		try {
			// 0xB ^ 0x3 is 8: the digest is cut to its first 8 bytes, the key length DES takes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 0xB ^ 0x3), "DES");
			final Cipher des = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE, the same mode decryptString uses.
			des.init("  ".length(), keySpec);
			return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
		}
		catch (Exception e) {
			// As in decryptString, failure is logged and null is returned instead of an exception.
			e.printStackTrace();
			return null;
		}
	}
	// Repeating-key XOR over the characters of obj
	private static String decryptXor(String obj, String key) {
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int i = "".length();
		for (final char c : obj.toCharArray()) {
			// The key index wraps with the modulo, so with a three-character key the fifth
			// character of obj (index 4) is XORed with key character 4 % 3 = 1.
			sb.append((char)(c^keyChars[i++%keyChars.length]));
		}
		return sb.toString();
	}
}
