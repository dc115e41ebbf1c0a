// Stand-in for the server's API (stubs/): static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * This stub matches only the exact name, ignoring case, whereas Bukkit's getPlayer also
	 * accepts a name prefix.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Player getPlayer(UUID id) {
		for (Player p : server.players.values()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public static Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(server.players.values());
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}
}
