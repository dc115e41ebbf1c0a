/*
 * Drives BuildListener through console commands and then checks the world and the inventories.
 * Joined players start in the lobby set. The tests move them into the game, the editor or build
 * mode by changing Main's sets directly.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class BuildListenerTest extends ServerTest {
	@Test
	void theLobbyRefusesBuildingBucketsDroppingAndPickingUp() {
		Player builder = join("Builder");
		Main.buildmode.add(builder.getUniqueId());
		hold(builder, Material.WOOD);
		// Build mode lets Builder drop the wood, which leaves an item on the ground for Alice's
		// pickup below to be refused.
		console.run("Builder drop");
		Player p = join("Alice");
		world.getBlockAt(1, 64, 1).setType(Material.STONE);
		hold(p, Material.COBBLESTONE);
		console.run("Alice place 2 64 2 COBBLESTONE");
		console.run("Alice break 1 64 1");
		console.run("Alice bucket 1 64 1 WATER");
		console.run("Alice pickup");
		console.run("Alice drop");
		assertEquals(Material.AIR, at(2, 64, 2));
		assertEquals(Material.STONE, at(1, 64, 1));
		// An emptied bucket fills the block above the one clicked, hence y 65.
		assertEquals(Material.AIR, at(1, 65, 1));
		// Slot 0 still holds the cobblestone, so neither the refused place nor the refused drop
		// took it.
		assertEquals(Material.COBBLESTONE, p.getInventory().getItem(0).getType());
		assertNull(p.getInventory().getItem(1));
	}

	@Test
	void buildModeAllowsItInTheLobby() {
		Player p = join("Alice");
		Main.buildmode.add(p.getUniqueId());
		world.getBlockAt(1, 64, 1).setType(Material.STONE);
		hold(p, Material.WOOD);
		console.run("Alice place 2 64 2 COBBLESTONE");
		console.run("Alice break 1 64 1");
		console.run("Alice bucket 1 64 1 WATER");
		console.run("Alice drop");
		// The drop empties slot 0, and the pickup below puts the wood back there.
		assertNull(p.getInventory().getItem(0));
		console.run("Alice pickup");
		assertEquals(Material.COBBLESTONE, at(2, 64, 2));
		assertEquals(Material.AIR, at(1, 64, 1));
		assertEquals(Material.WATER, at(1, 65, 1));
		assertEquals(Material.WOOD, p.getInventory().getItem(0).getType());
	}

	@Test
	void theEditorRefusesDroppingAndBuckets() {
		Player p = join("Alice");
		// The player is moved between the sets by hand, without using the lobby item.
		Main.inlobby.remove(p.getUniqueId());
		Main.editing.add(p.getUniqueId());
		hold(p, Material.WOOD);
		console.run("Alice drop");
		console.run("Alice bucket 1 64 1 LAVA");
		assertEquals(Material.WOOD, p.getInventory().getItem(0).getType());
		assertEquals(Material.AIR, at(1, 65, 1));
	}

	@Test
	void inGameOnlyCobblestoneAndWoodBreakUnlessInBuildMode() {
		Player p = join("Alice");
		inGame(p);
		world.getBlockAt(1, 64, 1).setType(Material.STONE);
		world.getBlockAt(2, 64, 2).setType(Material.COBBLESTONE);
		world.getBlockAt(3, 64, 3).setType(Material.WOOD);
		console.run("Alice break 1 64 1");
		console.run("Alice break 2 64 2");
		console.run("Alice break 3 64 3");
		// The stone stays while the cobblestone and wood go: in game, only the blocks of the
		// default kit break.
		assertEquals(Material.STONE, at(1, 64, 1));
		assertEquals(Material.AIR, at(2, 64, 2));
		assertEquals(Material.AIR, at(3, 64, 3));
		Main.buildmode.add(p.getUniqueId());
		console.run("Alice break 1 64 1");
		assertEquals(Material.AIR, at(1, 64, 1));
	}

	@Test
	void lavaEmptiedInGameIsClearedAfterFiveSeconds() {
		Player p = join("Alice");
		inGame(p);
		console.run("Alice bucket 1 64 1 LAVA");
		// Five seconds are 100 ticks at 20 per second, so the lava still stands after 99 ticks and
		// is gone on the 100th.
		console.run("tick 99");
		assertEquals(Material.LAVA, at(1, 65, 1));
		console.run("tick 1");
		assertEquals(Material.AIR, at(1, 65, 1));
	}
}
