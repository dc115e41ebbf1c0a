// Stand-in for the server's API (stubs/): an objective: a title and a score for each entry.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
	private final Scoreboard scoreboard;
	private final String name;
	private final Map<String, Score> scores = new HashMap<>();
	private String displayName;
	private DisplaySlot slot;

	Objective(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	/** Shows the objective in the slot, in place of the one shown there before. */
	public void setDisplaySlot(DisplaySlot slot) {
		Objective shown = scoreboard.getObjective(slot);
		if (shown != null) {
			shown.slot = null;
		}
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, e -> new Score());
	}

	public void unregister() {
		scoreboard.objectives.remove(name);
	}
}
