/*
 * Checks which kit a player gets back after dying in game: the default kit when none is saved, and
 * otherwise the saved one slot by slot.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.telvizo.buildffa.Utils.Inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class KitTest extends ServerTest {
	static String[] kit(Player p) {
		// Each slot becomes a string such as "COBBLESTONEx64", with "-" for an empty slot, so
		// whole inventories compare as arrays.
		return Arrays.stream(p.getInventory().getContents()).map(i -> i == null ? "-" : i.getType() + "x" + i.getAmount()).toArray(String[]::new);
	}

	@Test
	void aPlayerBackInTheArenaGetsTheDefaultKitWhenNoneIsSaved() {
		Player p = join("Alice");
		inGame(p);
		console.run("Alice die");
		console.run("tick 5");
		assertEquals(Arrays.asList("IRON_SWORDx1", "COBBLESTONEx64", "WOODx64", "WATER_BUCKETx1", "-"), Arrays.asList(kit(p)).subList(0, 5));
	}

	@Test
	void aSavedKitComesBackSlotBySlot() {
		Player p = join("Alice");
		Player other = join("Bob");
		inGame(p);
		p.getInventory().setItem(3, new ItemStack(Material.COBBLESTONE, 10));
		p.getInventory().setItem(8, new ItemStack(Material.IRON_SWORD));
		String[] saved = kit(p);
		Main.plugin.saveInventory(p);
		console.run("Alice die");
		console.run("tick 5");
		assertArrayEquals(saved, kit(p));
		// Bob never saved a kit, so his UUID has no key in kits.yml.
		assertFalse(Inventory.isInventorySaved(other));
	}

	@Test
	void anEmptyKitIsSavedToo() throws Exception {
		Player p = join("Alice");
		Inventory.saveInventory(p);
		// giveLoot fills the inventory after the empty save, so only the load below can leave
		// every slot empty again.
		Main.plugin.giveLoot(p);
		assertTrue(Inventory.isInventorySaved(p));
		Inventory.loadInventory(p);
		assertTrue(Arrays.stream(p.getInventory().getContents()).allMatch(i -> i == null));
	}
}
