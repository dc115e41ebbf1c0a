/*
 * Checks that a player who quits or is kicked is removed from the lobby, game and editing sets and
 * loses the scoreboard, with no scheduled task left behind.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import me.telvizo.buildffa.Boards.ScoreboardListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class QuitTest extends ServerTest {
	@Test
	void aPlayerWhoQuitsOrIsKickedLeavesItsSetAndItsSidebar() {
		Player lobby = join("Alice");
		Player game = join("Bob");
		Player editor = join("Eve");
		inGame(game);
		Main.inlobby.remove(editor.getUniqueId());
		Main.editing.add(editor.getUniqueId());
		// Bob gets a scoreboard so that its removal on kick can be checked.
		ScoreboardListener.registerScoreboards(game);
		console.run("quit Alice");
		console.run("kick Bob");
		console.run("quit Eve");
		// The clock is advanced before the checks, and no task may still be pending afterwards.
		console.run("tick 3");
		assertFalse(Main.inlobby.contains(lobby.getUniqueId()));
		assertFalse(Main.ingame.contains(game.getUniqueId()));
		assertFalse(Main.editing.contains(editor.getUniqueId()));
		assertNull(ScoreboardListener.getScoreboardFor(game));
		assertEquals(0, Bukkit.getServer().getPendingTasks());
	}
}
