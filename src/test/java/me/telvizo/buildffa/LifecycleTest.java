/*
 * Covers the plugin's start, reload and stop. config.yml is copied unchanged from the resources,
 * the messages are read with § in place of &, the listeners are active, reloadPl picks up edited
 * messages, and blocks placed in game are cleared on stop.
 */
package me.telvizo.buildffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {
	@Test
	void startWritesTheConfigReadsTheMessagesAndRegistersTheListeners() throws Exception {
		File config = new File(dir, "plugins/BuildFFA/config.yml");
		assertEquals(Files.readString(new File("src/main/resources/config.yml").toPath()), Files.readString(config.toPath()));
		assertTrue(Main.pr.startsWith("\u00a78["));
		Player p = join("Alice");
		assertTrue(Main.inlobby.contains(p.getUniqueId()));
		// A lobby player's place being refused shows that the listeners were registered.
		console.run("Alice place 1 64 1 STONE");
		assertEquals(Material.AIR, at(1, 64, 1));
	}

	@Test
	void reloadReadsTheEditedMessages() throws Exception {
		File config = new File(dir, "plugins/BuildFFA/config.yml");
		// The file is edited on disk, so only the config being reread by reloadPl can change
		// bm_off.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("&cBuild mode is off.", "&4Off"));
		Main.plugin.reloadPl();
		assertEquals("\u00a74Off", Main.bm_off);
	}

	@Test
	void stopClearsTheBlocksPlacedInGame() {
		Player p = join("Alice");
		inGame(p);
		console.run("Alice place 2 64 2 COBBLESTONE");
		assertEquals(Material.COBBLESTONE, at(2, 64, 2));
		console.stop();
		assertEquals(Material.AIR, at(2, 64, 2));
	}
}
