/*
 * Checks which damage is cancelled by reading health. Players start at 20, so a hit that gets
 * through lowers health by its amount.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class DamageListenerTest extends ServerTest {
	@Test
	void playersInTheLobbyAndTheEditorTakeNoDamage() {
		Player p = join("Alice");
		Player editor = join("Eve");
		Player shooter = join("Bob");
		Main.inlobby.remove(editor.getUniqueId());
		Main.editing.add(editor.getUniqueId());
		inGame(shooter);
		console.run("Alice damage LAVA 5");
		// Bob is in game, but Alice is in the lobby, so his arrow must not hurt her.
		console.run("Bob shoot Alice 5");
		console.run("Eve damage FALL 5");
		assertEquals(20, p.getHealth());
		assertEquals(20, editor.getHealth());
	}

	@Test
	void inGamePlayersTakeDamageButNotFromTheVoidOrTheirOwnArrows() {
		Player p = join("Alice");
		inGame(p);
		// A player's own arrow and void damage are both cancelled in game. Then 5 lava damage
		// takes health from 20 to 15.
		console.run("Alice shoot Alice 5");
		console.run("Alice damage VOID 5");
		assertEquals(20, p.getHealth());
		console.run("Alice damage LAVA 5");
		assertEquals(15, p.getHealth());
	}
}
