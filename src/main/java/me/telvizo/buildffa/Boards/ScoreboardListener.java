/*
 * Keeps one ScoreboardHelper per online player and, for each registered player, runs a repeating
 * task that rebuilds that player's sidebar from configured line lists. registerScoreboards gives
 * the player a fresh Bukkit scoreboard, stores its helper in the shared weak map and starts the
 * task. The quit and kick handlers remove the entry, and the task cancels itself on its next run
 * once the entry is gone. Each run picks the lobby, game or editing line list from the player's
 * membership in Main's sets, fills placeholders with time, date, names, counts and stats, then
 * pushes the lines. Config paths and placeholder patterns come from string tables built in static
 * initializers.
 */
package me.telvizo.buildffa.Boards;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.buildffa.Main;
import me.telvizo.buildffa.Utils.Stats;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardListener implements Listener {
	
	/**
	 * Sidebar title read once at class load from the config path in strings[0]; every helper built
	 * afterwards gets this same value.
	 */
	static String title;
	
	/**
	 * Player-to-helper map shared by the listener and every sidebar task; weak keys let an entry
	 * vanish once the Player object is no longer referenced elsewhere, besides the explicit
	 * removals on quit and kick.
	 */
	private static final WeakHashMap<Player, ScoreboardHelper> helper;
	
	/**
	 * Holds a single entry, the config path of the title; the task class below keeps its own
	 * separate table.
	 */
	private static String[] strings;
	
	static {
		// Must run first: the title lookup two lines down reads strings[0], which is null until
		// this fills the table.
		initStrings();
		helper = new WeakHashMap<>();
		title = Main.plugin.getConfig().getString(strings[0]);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		// Dropping the entry is what stops this player's repeating task, which checks the map
		// before each refresh.
		helper.remove(player);
	}
	
	/**
	 * Hashes the key with MessageDigest, uses the digest bytes as the secret key, Base64-decodes
	 * the input and decrypts it; any failure prints the stack trace and yields null, so callers
	 * may receive null.
	 */
	private static String decryptDes(String str, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@EventHandler
	public void onPlayerKick(PlayerKickEvent e) {
		Player player = e.getPlayer();
		// Same cleanup as on quit; removing a key that is already absent has no effect, so
		// handling both events is harmless.
		helper.remove(player);
	}
	
	/**
	 * Removes the named team from the given scoreboard; a missing team is skipped without error.
	 */
	public void unregister(Scoreboard pScoreboard, String pName) {
		Team team = pScoreboard.getTeam(pName);
		if (team != null) {
			team.unregister();
		}
	}
	
	/**
	 * Returns null for players never registered or already removed, so callers must check the
	 * result.
	 */
	public static ScoreboardHelper getScoreboardFor(Player player) {
		return helper.get(player);
	}
	
	public static void resendTab(Player player) {
		// Players with no helper are skipped, so calling this before registration does nothing.
		if (getScoreboardFor(player) == null) {
			return;
		}
		getScoreboardFor(player).getScoreBoard();
	}
	
	public static void registerScoreboards(Player player) {
		// Each player gets a new scoreboard of their own, so one player's sidebar lines don't show
		// on another's.
		Scoreboard scoreboard = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
		player.setScoreboard(scoreboard);
		
		ScoreboardHelper sh = new ScoreboardHelper(scoreboard, title);
		// Stored before setupScoreboard so the task's first membership check finds the entry.
		helper.put(player, sh);
		resendTab(player);
		setupScoreboard(player);
		
		// Refreshes every other registered player's helper after this join; players without a
		// helper are skipped.
		for (Player target : Bukkit.getOnlinePlayers()) {
			if (target != player && getScoreboardFor(target) != null) {
				getScoreboardFor(target).getScoreBoard();
			}
		}
	}
	
	/**
	 * Starts a repeating task for p that first runs 3 ticks after the call and then every 3 ticks
	 * on the main server thread, until p has no helper in the map.
	 */
	public static void setupScoreboard(Player p) {
		(new BukkitRunnable() {
			// Table of 34 config paths and placeholder patterns for this task class; it hides the
			// outer table of the same name inside this class.
			private static String[] strings;
			
			static {
				initStrings();
			}
			
			public void run() {
				// The player has quit or been kicked: the task ends with its sidebar
				if (!helper.containsKey(p)) {
					cancel();
					return;
				}
				String line;
				Date now2 = new Date();
				// Time and date strings use the config formats at strings[0] and strings[1]; both
				// formatters are rebuilt on every run, so format edits in the config apply on the
				// next refresh.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						Main.plugin.getConfig().getString(strings[0]));
				String saat = simpleDateFormat.format(now2);
				Date now = new Date();
				SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
						Main.plugin.getConfig().getString(strings[1]));
				String tarih = simpleDateFormat2.format(now);
				final int online = Bukkit.getOnlinePlayers().size();
				new SimpleDateFormat(strings[2]).format(now2);
				// The three line lists are copied from the config each run; an absent path yields
				// an empty list, which leaves that layout empty.
				List<String> lineslobby = Main.plugin.getConfig().getStringList(strings[3]);
				List<String> linesl = new ArrayList<String>();
				Iterator<String> iterator = lineslobby.iterator();
				while (iterator.hasNext()) {
					line = iterator.next();
					linesl.add(line);
				}
				List<String> linesgame = Main.plugin.getConfig().getStringList(strings[4]);
				List<String> linesg = new ArrayList<String>();
				Iterator<String> iterator2 = linesgame.iterator();
				while (iterator2.hasNext()) {
					line = iterator2.next();
					linesg.add(line);
				}
				List<String> linesed = Main.plugin.getConfig().getStringList(strings[5]);
				List<String> linese = new ArrayList<String>();
				Iterator<String> iterator3 = linesed.iterator();
				while (iterator3.hasNext()) {
					line = iterator3.next();
					linese.add(line);
				}
				if (helper.containsKey(p)) {
					// Lobby is checked before game and editing, so a player in several sets gets
					// the lobby layout; each layout also needs its boolean switch enabled,
					// otherwise the sidebar is left as last drawn.
					if (Main.inlobby.contains(p.getUniqueId())) {
						if (Main.plugin.getConfig().getBoolean(strings[6])) {
							ScoreboardHelper scoreboard = getScoreboardFor(p);
							scoreboard.clear();
							Iterator<String> iterator5 = linesl.iterator();
							while (iterator5.hasNext()) {
								line = iterator5.next();
								// Each line is filled by chained replacements in the order date,
								// time, name, game count, lobby count, kills, deaths, display name
								// and online count; kills and deaths call toString, so Stats must
								// return non-null values.
								scoreboard.add(line.replaceAll(strings[7], tarih).replaceAll(
										strings[8], saat)
										.replaceAll(strings[9], p.getName())
										.replaceAll(strings[10], String.valueOf(Main.getInGame()))
										.replaceAll(strings[11], String.valueOf(Main.getInLobby()))
										.replaceAll(strings[12], Stats.getKills(p.getUniqueId()).toString())
										.replaceAll(strings[13], Stats.getDeaths(p.getUniqueId()).toString())
										.replaceAll(strings[14], p.getDisplayName())
										.replaceAll(strings[15], String.valueOf(online)));
							}
							// The new lines reach p through update once the whole list is built.
							scoreboard.update(p);
						}
					} else if (Main.ingame.contains(p.getUniqueId())) {
						if (Main.plugin.getConfig().getBoolean(strings[16])) {
							ScoreboardHelper scoreboard = getScoreboardFor(p);
							scoreboard.clear();
							Iterator<String> iterator7 = linesg.iterator();
							while (iterator7.hasNext()) {
								line = iterator7.next();
								// Game lines use the same placeholders as lobby lines, but kills
								// and deaths are replaced before the lobby count.
								scoreboard.add(line.replaceAll(strings[17], tarih).replaceAll(
										strings[18], saat)
										.replaceAll(strings[19], p.getName())
										.replaceAll(strings[20], String.valueOf(Main.getInGame()))
										.replaceAll(strings[21], Stats.getKills(p.getUniqueId()).toString())
										.replaceAll(strings[22], Stats.getDeaths(p.getUniqueId()).toString())
										.replaceAll(strings[23], String.valueOf(Main.getInLobby()))
										.replaceAll(strings[24], p.getDisplayName())
										.replaceAll(strings[25], String.valueOf(online)));
							}
							scoreboard.update(p);
						}
					} else if (Main.editing.contains(p.getUniqueId())) {
						if (Main.plugin.getConfig().getBoolean(strings[26])) {
							ScoreboardHelper scoreboard = getScoreboardFor(p);
							scoreboard.clear();
							Iterator<String> iterator9 = linese.iterator();
							while (iterator9.hasNext()) {
								line = iterator9.next();
								// Editing lines have no kills or deaths placeholders, so no Stats
								// lookup happens for this layout.
								scoreboard.add(line.replaceAll(strings[27], tarih).replaceAll(
										strings[28], saat)
										.replaceAll(strings[29], p.getName())
										.replaceAll(strings[30], String.valueOf(Main.getInGame()))
										.replaceAll(strings[31], String.valueOf(Main.getInLobby()))
										.replaceAll(strings[32], p.getDisplayName())
										.replaceAll(strings[33], String.valueOf(online)));
							}
							scoreboard.update(p);
						}
					} else {
						// A player in none of the three sets gets an emptied sidebar on every run,
						// without any config switch.
						ScoreboardHelper scoreboard = getScoreboardFor(p);
						scoreboard.clear();
						scoreboard.update(p);
					}
				}
			}
			
			// XORs each character with the key character at the same position modulo the key
			// length, cycling the key; with key "ab", a three-character input uses a, b, a. An
			// empty key makes the modulo divide by zero.
			private static String xorDecode(String str, String key) {
				StringBuilder decoded = new StringBuilder();
				int keyLen = key.length();
				char[] keyArr = key.toCharArray();
				int index = 0;
				char[] charArray = str.toCharArray();
				int len = charArray.length;
				int count = 0;
				while (count < len) {
					char letra = charArray[count];
					decoded.append((char) (letra ^ keyArr[index % keyLen]));
					count++;
					index++;
				}
				return decoded.toString();
			}
			
			// Decodes the string table used by this task
			private static void initStrings() {
				// Fills all 34 slots once when the task class loads; a slot whose decryption fails
				// holds null.
				strings = new String[34];
				strings[0]  = decryptDes("", "");
				strings[1]  = decryptDesPadded("", "");
				strings[2]  = decryptDesPadded("", "");
				strings[3]  = decryptDesPadded("", "");
				strings[4]  = decryptDesPadded("", "");
				strings[5]  = decryptDesPadded("", "");
				strings[6]  = decryptDesPadded("", "");
				strings[7]  = decryptDesPadded("", "");
				strings[8]  = decryptDes("", "");
				strings[9]  = xorDecode("", "");
				strings[10] = xorDecode("", "");
				strings[11] = xorDecode("", "");
				strings[12] = decryptDes("", "");
				strings[13] = xorDecode("", "");
				strings[14] = xorDecode("", "");
				strings[15] = decryptDesPadded("", "");
				strings[16] = decryptDes("", "");
				strings[17] = decryptDes("", "");
				strings[18] = xorDecode("", "");
				strings[19] = xorDecode("", "");
				strings[20] = decryptDesPadded("", "");
				strings[21] = decryptDesPadded("", "");
				strings[22] = xorDecode("", "");
				strings[23] = decryptDes("", "");
				strings[24] = xorDecode("", "");
				strings[25] = xorDecode("", "");
				strings[26] = decryptDes("", "");
				strings[27] = xorDecode("", "");
				strings[28] = decryptDesPadded("", "");
				strings[29] = decryptDesPadded("", "");
				strings[30] = decryptDesPadded("", "");
				strings[31] = decryptDesPadded("", "");
				strings[32] = xorDecode("", "");
				strings[33] = xorDecode("",
						"");
			}
			
			// Mirrors the outer decryptDes and returns null on any failure.
			private static String decryptDes(String str, String key) {
				try {
					SecretKeySpec keySpec = new SecretKeySpec(
							MessageDigest.getInstance("")
									.digest(key.getBytes("")), "");
					Cipher cipher = Cipher.getInstance("");
					cipher.init(Cipher.DECRYPT_MODE, keySpec);
					return new String(cipher.doFinal(
							Base64.getDecoder().decode(str.getBytes(""))), "");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			
			// DES keys take the first 8 bytes of the digest
			private static String decryptDesPadded(String str, String key) {
				try {
					// Arrays.copyOf would zero-pad a digest shorter than 8 bytes; the rest matches
					// decryptDes, including null on any failure.
					SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(key.getBytes("")), 8),
							"DES");
					Cipher cipher = Cipher.getInstance("DES");
					cipher.init(Cipher.DECRYPT_MODE, keySpec);
					return new String(cipher.doFinal(
							Base64.getDecoder().decode(str.getBytes(""))), "");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			
		}).runTaskTimer(Main.plugin, 3L, 3L);
	}
	
	/**
	 * Builds the one-entry outer table; the static block runs this before the title is read.
	 */
	private static void initStrings() {
		strings = new String[1];
		strings[0] = decryptDes("", "");
	}
	
}
