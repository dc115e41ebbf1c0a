/*
 * Keeps an ordered list of sidebar lines and draws them for a player. Callers clear(), then add()
 * each line, then call update(p); the lines stay in the list until clear() is called.
 */
package me.telvizo.buildffa.Boards;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardHelper {
	
	private final Scoreboard scoreboard;
	private final String title;
	private final List<String> lines = new ArrayList<String>();
	
	public ScoreboardHelper(Scoreboard scoreboard, String title) {
		this.scoreboard = scoreboard;
		this.title = title;
	}
	
	public Scoreboard getScoreBoard() {
		return scoreboard;
	}
	
	public void clear() {
		lines.clear();
	}
	
	public void add(String line) {
		lines.add(line);
	}
	
	// Shows the lines on the player's sidebar top to bottom, in place of the ones shown before
	public void update(Player p) {
		Objective old = scoreboard.getObjective(DisplaySlot.SIDEBAR);
		if (old != null) {
			old.unregister();
		}
		// Bukkit refuses to register a second objective named "sidebar" on the same scoreboard,
		// which is why the old one is unregistered above.
		Objective sidebar = scoreboard.registerNewObjective("sidebar", "dummy");
		sidebar.setDisplayName(title);
		sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
		for (int i = 0; i < lines.size(); i++) {
			// Scores count down so that the sidebar, which sorts highest first, keeps the list
			// order: two lines get 2 and 1. A repeated line keeps only its later, lower score.
			sidebar.getScore(lines.get(i)).setScore(lines.size() - i);
		}
		p.setScoreboard(scoreboard);
	}
	
}
