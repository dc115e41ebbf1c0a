// Stand-in for the server's API (stubs/): a player: its state, inventory, sidebar and messages,
// each of which is printed with its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Setters here only store their values, with no client behind them to act on them, and no code
 * here ever adds a potion effect, so getActivePotionEffects always returns an empty list.
 */
public class Player extends Damageable implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<UUID> hidden = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private int fireTicks, foodLevel = 20;
	private Scoreboard scoreboard;
	private Player killer;

	/** An offline-mode player: its UUID follows from its name. */
	public Player(String name, boolean op, Location location) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOp() {
		return op;
	}

	/** No permission is set here, so each one falls to its default: operators only. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getUniqueId());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getUniqueId());
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getUniqueId());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Player getKiller() {
		return killer;
	}

	/** Who killed the player last (the console's part in a death). */
	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Brings a dead player back at the world's spawn. */
		public void respawn() {
			if (!isDead()) {
				return;
			}
			setHealth(20);
			Bukkit.getServer().getPluginManager().callEvent(new PlayerRespawnEvent(Player.this));
			// The player is always sent to the world's spawn, because this PlayerRespawnEvent has
			// no respawn location that a handler could change, unlike the server's, where handlers
			// may set one.
			teleport(getWorld().getSpawnLocation());
		}
	}
}
