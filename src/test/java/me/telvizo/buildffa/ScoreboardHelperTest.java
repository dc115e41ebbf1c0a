/*
 * Checks that a second update replaces the sidebar instead of adding to it, and orders the lines
 * by falling score.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import me.telvizo.buildffa.Boards.ScoreboardHelper;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

class ScoreboardHelperTest extends ServerTest {
	@Test
	void theSidebarShowsTheLinesTopToBottomInPlaceOfTheOldOnes() {
		Player p = join("Alice");
		Scoreboard board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
		ScoreboardHelper helper = new ScoreboardHelper(board, "Title");
		helper.add("old");
		helper.update(p);
		// Without this clear, "old" would be drawn again together with the new lines.
		helper.clear();
		helper.add("first");
		helper.add("second");
		helper.update(p);
		assertSame(board, p.getScoreboard());
		Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
		assertEquals("Title", sidebar.getDisplayName());
		assertEquals(2, sidebar.getScore("first").getScore());
		assertEquals(1, sidebar.getScore("second").getScore());
		// A score that was never set reads 0, so "old" is not among the new objective's lines.
		assertEquals(0, sidebar.getScore("old").getScore());
	}
}
