/*
 * Starts the plugin and holds what the rest of it shares: static sets of player UUIDs for the
 * game, the lobby, the kit editor and build mode, and the chat messages read from config.yml.
 * onEnable publishes the instance in plugin, then sets up the config, the messages, the command
 * and the listeners. onDisable has BlockUtils reset the blocks, and reloadPl refreshes the
 * messages after the file is edited.
 */
package me.telvizo.buildffa;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.telvizo.buildffa.Boards.ScoreboardListener;
import me.telvizo.buildffa.Listeners.BuildListener;
import me.telvizo.buildffa.Listeners.DamageListener;
import me.telvizo.buildffa.Listeners.DeathListener;
import me.telvizo.buildffa.Listeners.FoodLevelListener;
import me.telvizo.buildffa.Listeners.JoinQuitListener;
import me.telvizo.buildffa.Listeners.SignListener;
import me.telvizo.buildffa.Listeners.WeatherListener;
import me.telvizo.buildffa.Utils.BlockUtils;
import me.telvizo.buildffa.Utils.Inventory;
import me.telvizo.buildffa.Utils.LobbyItems;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	public static Set<UUID> ingame = new HashSet<UUID>();
	public static Set<UUID> inlobby = new HashSet<UUID>();
	public static Set<UUID> editing = new HashSet<UUID>();
	public static Set<UUID> buildmode = new HashSet<UUID>();
	public static String pr, noperm, savekit, dontusecmd, loadkit, defkit, bm_on, bm_off, notonline, setspawn, setlobby, seteditor;

	@Override
	public void onEnable() {
		// This is set before anything else, because code such as Inventory reaches the data folder
		// and the config through Main.plugin.
		plugin = this;
		// Bukkit writes config.yml from the jar only when the file is absent, so an edited config
		// is kept.
		saveDefaultConfig();
		loadMessages();
		getCommand("buildffa").setExecutor(new MainCommand());
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new BuildListener(), this);
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new DeathListener(), this);
		pm.registerEvents(new FoodLevelListener(), this);
		pm.registerEvents(new JoinQuitListener(), this);
		pm.registerEvents(new WeatherListener(), this);
		pm.registerEvents(new ScoreboardListener(), this);
		pm.registerEvents(new LobbyItems(), this);
		pm.registerEvents(new SignListener(), this);
	}

	@Override
	public void onDisable() {
		BlockUtils.resetBlocks();
	}

	public static int getInGame() {
		return ingame.size();
	}

	public static int getInLobby() {
		return inlobby.size();
	}

	/**
	 * The cached message fields keep their old text until loadMessages runs again after the config
	 * is reread from disk.
	 */
	public void reloadPl() {
		reloadConfig();
		loadMessages();
	}

	private void loadMessages() {
		pr = message("prefix");
		noperm = message("no-permission");
		savekit = message("kit-saved");
		dontusecmd = message("only-in-editor");
		loadkit = message("kit-loaded");
		defkit = message("default-kit");
		bm_on = message("buildmode-on");
		bm_off = message("buildmode-off");
		notonline = message("not-online");
		setspawn = message("spawn-set");
		setlobby = message("lobby-set");
		seteditor = message("editor-set");
	}

	private String message(String key) {
		// Turns every & into §, the sign Minecraft reads as a colour code, so "&4Off" becomes
		// "§4Off". Each key must be in config.yml or its defaults, since getString gives null
		// otherwise and replace then throws.
		return getConfig().getString(key).replace('&', '\u00a7');
	}

	// The default kit: a weapon, the blocks players may break in game and a water bucket
	public void giveLoot(Player p) {
		// Because the inventory is cleared first, addItem fills the free slots in order: the sword
		// goes to slot 0, the cobblestone to 1, the wood to 2 and the bucket to 3.
		p.getInventory().clear();
		p.getInventory().addItem(new ItemStack(Material.IRON_SWORD), new ItemStack(Material.COBBLESTONE, 64), new ItemStack(Material.WOOD, 64), new ItemStack(Material.WATER_BUCKET));
	}

	public void saveInventory(Player p) {
		// A failed write is only printed, so callers can't tell it from success.
		try {
			Inventory.saveInventory(p);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
