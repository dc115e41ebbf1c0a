// Stand-in for the server's API (stubs/): the stand-in server's console. It loads the plugin jar named
// on its command line, then reads lines from standard input until "stop" or the end of input, and does the
// server's part for each (see README): a player's action fires its event, and the server acts unless it is cancelled.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Each line is split on whitespace and routed by its first word: a leading slash runs a console
 * command, while join, quit, kick and tick drive the server, and any other word names a player
 * whose action is the second word. A RuntimeException from any step becomes a "cannot do" answer,
 * so the input loop keeps going.
 */
public class Console {
	private static final CommandSender CONSOLE = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	private final Server server;
	private final World world;
	private final List<ItemStack> ground = new ArrayList<>();

	/** Starts a server whose plugins' data lie under dir/plugins, with the plugin in that jar or folder. */
	public Console(File dir, File plugin) throws Exception {
		server = new Server(dir);
		world = Bukkit.getWorld("world");
		server.load(plugin);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			console.run(line);
		}
		console.server.stop();
	}

	public void stop() {
		server.stop();
	}

	/** Does what one console line says; a line it cannot read is answered so. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w[0].startsWith("/")) {
				server.dispatchCommand(CONSOLE, line.trim().substring(1));
			} else if (w[0].equals("join")) {
				server.join(w[1], w.length > 2 && w[2].equals("op"));
			} else if (w[0].equals("quit")) {
				server.quit(player(w[1]));
			} else if (w[0].equals("kick")) {
				if (allowed(line, new PlayerKickEvent(player(w[1])))) {
					server.quit(player(w[1]));
				}
			} else if (w[0].equals("tick")) {
				server.tick(Long.parseLong(w[1]));
			} else if (w.length > 1 && w[1].startsWith("/")) {
				player(w[0]).performCommand(line.substring(line.indexOf('/') + 1));
			} else {
				act(player(w[0]), w, line);
			}
		} catch (RuntimeException e) {
			System.out.println("> cannot do \"" + line + "\": " + e);
		}
	}

	private void act(Player p, String[] w, String line) {
		switch (w[1]) {
		case "place" -> {
			Block b = block(w);
			BlockState was = b.getState();
			b.setType(Material.valueOf(w[5]));
			if (!allowed(line, new BlockPlaceEvent(b, was, p))) {
				b.setType(was.getType());
			}
		}
		case "break" -> {
			Block b = block(w);
			if (allowed(line, new BlockBreakEvent(b, p))) {
				b.setType(Material.AIR);
			}
		}
		case "bucket" -> {
			Block b = block(w);
			Material flow = Material.valueOf(w[5]);
			if (allowed(line, new PlayerBucketEmptyEvent(p, b, BlockFace.UP, Material.valueOf(w[5] + "_BUCKET")))) {
				b.getRelative(BlockFace.UP).setType(flow);
			}
		}
		case "drop" -> {
			ItemStack held = Objects.requireNonNull(p.getInventory().getItemInHand(), "nothing in hand");
			if (allowed(line, new PlayerDropItemEvent(p))) {
				p.getInventory().setItem(0, null);
				ground.add(held);
			}
		}
		case "pickup" -> {
			if (ground.isEmpty()) {
				throw new IllegalStateException("nothing on the ground");
			}
			if (allowed(line, new PlayerPickupItemEvent(p))) {
				p.getInventory().addItem(ground.remove(ground.size() - 1));
			}
		}
		case "sign" -> {
			String[] lines = {"", "", "", ""};
			String[] given = line.trim().split("\\s+", 6)[5].split("\\|", 4);
			System.arraycopy(given, 0, lines, 0, given.length);
			SignChangeEvent e = new SignChangeEvent(block(w), p, lines);
			if (allowed(line, e)) {
				e.getBlock().setSign(e.getLines());
			}
		}
		case "click" -> allowed(line, new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getInventory().getItemInHand(), block(w)));
		case "use" -> allowed(line, new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItemInHand(), null));
		case "damage" -> {
			double amount = Double.parseDouble(w[3]);
			if (allowed(line, new EntityDamageEvent(p, DamageCause.valueOf(w[2]), amount))) {
				hurt(p, amount, null);
			}
		}
		case "shoot" -> {
			Player target = player(w[2]);
			double amount = Double.parseDouble(w[3]);
			if (allowed(line, new EntityDamageByEntityEvent(new Arrow(p), target, DamageCause.PROJECTILE, amount))) {
				hurt(target, amount, p);
			}
		}
		case "die" -> die(p, w.length > 2 ? player(w[2]) : null);
		case "hunger" -> {
			FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, Integer.parseInt(w[2]));
			if (allowed(line, e)) {
				p.setFoodLevel(e.getFoodLevel());
			}
		}
		case "rain" -> {
			if (allowed(line, new WeatherChangeEvent())) {
				world.setStorm(true);
			}
		}
		default -> throw new IllegalArgumentException("no such action: " + w[1]);
		}
	}

	private boolean allowed(String line, Event event) {
		server.getPluginManager().callEvent(event);
		System.out.println("> " + line.trim() + ": " + (event.isCancelled() ? "cancelled" : "done"));
		return !event.isCancelled();
	}

	private void hurt(Player p, double amount, Player killer) {
		p.setHealth(Math.max(0, p.getHealth() - amount));
		System.out.println("> " + p.getName() + " has " + p.getHealth() + " health");
		if (p.isDead()) {
			die(p, killer);
		}
	}

	/** The player dies: its drops fall, the death message goes to all, and it comes back unless the plugin brought it back. */
	private void die(Player p, Player killer) {
		p.setHealth(0);
		p.setKiller(killer);
		List<ItemStack> drops = new ArrayList<>(Arrays.asList(p.getInventory().getContents()));
		drops.removeIf(Objects::isNull);
		PlayerDeathEvent e = new PlayerDeathEvent(p, drops, p.getName() + (killer == null ? " died" : " was shot by " + killer.getName()));
		server.getPluginManager().callEvent(e);
		p.getInventory().clear();
		ground.addAll(e.getDrops());
		if (e.getDeathMessage() != null) {
			Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(e.getDeathMessage()));
		}
		// A real server keeps a dead player on the death screen until its client asks to respawn,
		// but here the player comes back at once, right after the death event and message.
		p.spigot().respawn();
	}

	private Block block(String[] w) {
		return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	private static Player player(String name) {
		return Objects.requireNonNull(Bukkit.getPlayer(name), "no player " + name);
	}
}
