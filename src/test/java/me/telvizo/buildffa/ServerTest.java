/*
 * Gives each test a new server in a temporary folder, plus short helpers for joining players,
 * moving them into the game, filling slot 0 and reading block types.
 */
package me.telvizo.buildffa;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Starts the stand-in server with the plugin's classes, as the start command loads its jar. */
abstract class ServerTest {
	@TempDir
	File dir;
	Console console;
	World world;

	@BeforeEach
	void start() throws Exception {
		// The sets are static, so without this, players from the previous test would stay in them.
		Main.ingame.clear();
		Main.inlobby.clear();
		Main.editing.clear();
		Main.buildmode.clear();
		console = new Console(dir, new File("target/classes"));
		world = Bukkit.getWorld("world");
	}

	Player join(String name) {
		console.run("join " + name);
		return Bukkit.getPlayer(name);
	}

	/**
	 * This only moves the UUID between the two sets, with no kit and no teleport.
	 */
	static void inGame(Player p) {
		Main.inlobby.remove(p.getUniqueId());
		Main.ingame.add(p.getUniqueId());
	}

	static void hold(Player p, Material type) {
		p.getInventory().setItem(0, new ItemStack(type));
	}

	Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}
}
