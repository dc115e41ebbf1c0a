/*
 * Checks that using the lobby chest moves a lobby player into the editor, and that nothing else
 * does.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.telvizo.buildffa.Utils.LobbyItems;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LobbyItemsTest extends ServerTest {
	@Test
	void theLobbyItemLeadsIntoTheEditor() {
		Player p = join("Alice");
		Player other = join("Bob");
		LobbyItems.giveItem(p);
		// The name comes from lobby-item in config.yml, with & turned into §.
		assertEquals("\u00a7eKit editor", p.getInventory().getItemInHand().getItemMeta().getDisplayName());
		console.run("Alice use");
		assertTrue(Main.editing.contains(p.getUniqueId()));
		assertFalse(Main.inlobby.contains(p.getUniqueId()));
		// Entering the editor empties Alice's hand and hides her from the other players.
		assertNull(p.getInventory().getItemInHand());
		assertFalse(other.canSee(p));
	}

	@Test
	void onlyTheLobbyItemInTheLobbyLeadsThere() {
		Player p = join("Alice");
		Player player = join("Bob");
		// Alice holds wood in the lobby and Bob holds the chest in game, so neither "use" may open
		// the editor.
		hold(p, Material.WOOD);
		LobbyItems.giveItem(player);
		inGame(player);
		console.run("Alice use");
		console.run("Bob use");
		assertTrue(Main.editing.isEmpty());
	}
}
