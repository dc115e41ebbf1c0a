/*
 * Keeps Main's three UUID sets in step with connections. Every joining player is placed in the
 * lobby and given scoreboards. A leaving player is removed from the first set found holding them.
 */
package me.telvizo.buildffa.Listeners;

import java.util.UUID;

import me.telvizo.buildffa.Boards.ScoreboardListener;
import me.telvizo.buildffa.Main;
import me.telvizo.buildffa.Utils.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		PlayerManager.addLobby(p);
		
		ScoreboardListener.registerScoreboards(p);
		
		// Hides each player currently in the editing set from the newcomer, so editors stay
		// invisible to players who join later.
		for(UUID editor : Main.editing) {
			Player ed = Bukkit.getPlayer(editor);
			p.hidePlayer(ed);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		// Checks ingame, then editing; a player in neither is removed from inlobby.
		if(Main.ingame.contains(p.getUniqueId())) {
			Main.ingame.remove(p.getUniqueId());
		}
		else if(Main.editing.contains(p.getUniqueId())){
			Main.editing.remove(p.getUniqueId());
		} else {
			Main.inlobby.remove(p.getUniqueId());
		}
	}
	
}
