// Stand-in for the server's API (stubs/): a scoreboard: its objectives, each shown in at most one slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<>();

	/** No team is ever registered here (nothing calls for one), so there is none of any name. */
	public Team getTeam(String name) {
		return null;
	}

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			if (objective.getDisplaySlot() == slot) {
				return objective;
			}
		}
		return null;
	}
}
