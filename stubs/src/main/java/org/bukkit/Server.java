// Stand-in for the server's API (stubs/): the server in memory: one world, its players, one plugin,
// its commands and a clock of ticks. Whatever the plugin's code throws is printed and the server carries on.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final List<Task> tasks = new ArrayList<>();
	private final File dir;
	private JavaPlugin plugin;
	private long tick;

	private static class Task {
		Runnable run;
		long next;
		long period;
	}

	/** A server whose plugins' data folders lie under dir/plugins. */
	public Server(File dir) {
		this.dir = dir;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/** Loads the plugin from a jar (or a folder of classes) and enables it. */
	public void load(File file) throws Exception {
		plugin = JavaPlugin.load(this, file, new File(dir, "plugins"));
		guard("enabling the plugin", plugin::onEnable);
	}

	public void stop() {
		guard("disabling the plugin", plugin::onDisable);
	}

	public Player join(String name, boolean op) {
		Player p = new Player(name, op, world.getSpawnLocation());
		players.put(name.toLowerCase(), p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		players.remove(p.getName().toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		guard("executing /" + line, () -> command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
		return true;
	}

	public void schedule(Runnable run, long delay, long period) {
		Task task = new Task();
		task.run = run;
		task.next = tick + Math.max(delay, 0);
		task.period = period;
		tasks.add(task);
	}

	public void cancel(Runnable run) {
		tasks.removeIf(task -> task.run == run);
	}

	/** How many tasks are still to run, once or again. */
	public int getPendingTasks() {
		return tasks.size();
	}

	/** Advances the clock by n ticks, running each task that falls due. */
	public void tick(long n) {
		for (long i = 0; i < n; i++) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next > tick) {
					continue;
				}
				if (task.period > 0) {
					task.next += task.period;
				} else {
					tasks.remove(task);
				}
				guard("running a task", task.run);
			}
		}
	}

	private static void guard(String what, Runnable run) {
		try {
			run.run();
		} catch (Throwable t) {
			System.err.println("Error while " + what + ":");
			t.printStackTrace();
		}
	}
}
