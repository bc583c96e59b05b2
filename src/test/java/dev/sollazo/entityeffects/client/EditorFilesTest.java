/*
 * Tests the editor's Export and Import buttons end to end. Each test starts the game in its own
 * temp directory, opens the editor from the title screen and writes the path the file dialog
 * should return into the ANSWER file. It then clicks the button and waits for the IO thread before
 * it checks the toasts, the file or the working copy. Both tests also check that the active config
 * is still DEFAULT, because only Save makes a config active.
 */
package dev.sollazo.entityeffects.client;

import dev.sollazo.entityeffects.Game;
import dev.sollazo.entityeffects.config.ConfigManager;
import dev.sollazo.entityeffects.config.EffectEntry;
import dev.sollazo.entityeffects.config.EntityEffectsConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_310;
import net.minecraft.class_339;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * J9 export and J10 import through the real native dialogs (LWJGL tinyfd), answered by the stand-in zenity in
 * stubs/bin with the path written to $ZENITY_ANSWER_FILE.
 */
class EditorFilesTest {
	/**
	 * Read when the class loads, so every test here needs ZENITY_ANSWER_FILE to be set; Path.of
	 * fails on a null name.
	 */
	private static final Path ANSWER = Path.of(System.getenv("ZENITY_ANSWER_FILE"));
	/**
	 * This is the valid file for the import test: amplifier 2 is drawn as "3" in the editor, with
	 * 10 seconds and a 50% chance.
	 */
	private static final EntityEffectsConfig COW = new EntityEffectsConfig(
			Map.of("minecraft:cow", List.of(new EffectEntry("minecraft:slowness", 2, 10, 50.0))));

	@TempDir
	Path dir;
	private class_310 client;

	@BeforeEach
	void openEditor() throws Exception {
		// On the first call this starts the mods; on later calls it only reloads, so the config
		// always comes from this test's temp directory.
		Game.start(dir);
		client = Game.titleScreen();
		Game.click(client, "Entity Effects");
	}

	@Test
	void exportWritesTheWorkingCopyToTheChosenFile() throws Exception {
		Game.click(client, "Cow");
		Game.click(client, "+ Add effect");
		Game.click(client, "Slowness");
		// The answer has no extension, yet the toast and the file read both use mine.json, so
		// export appends ".json". The entry read back (0, -1, 100) holds the picker's defaults for
		// a new effect.
		answer(dir.resolve("mine").toString());
		Game.click(client, "Export");
		finishIo();
		assertEquals(List.of("Entity Effects: Exported to mine.json"), Game.toasts(client));
		assertEquals(List.of(new EffectEntry("minecraft:slowness", 0, -1, 100.0)),
				ConfigManager.read(dir.resolve("mine.json")).effectsFor("minecraft:cow"));
		assertEquals(EntityEffectsConfig.DEFAULT, ConfigManager.current());

		// An empty answer stands for a cancelled dialog; the toast count stays at one, so
		// cancelling shows nothing.
		answer("");
		Game.click(client, "Export");
		finishIo();
		assertEquals(1, Game.toasts(client).size());
	}

	@Test
	void importReplacesTheWorkingCopyOnlyWhenValid() throws Exception {
		Path good = dir.resolve("good.json");
		ConfigManager.export(good, COW);
		answer(good.toString());
		Game.click(client, "Import");
		finishIo();
		assertEquals(List.of("Entity Effects: Imported; press Save to keep it"), Game.toasts(client));
		Game.click(client, "Cow");
		assertTrue(Game.frame(client).containsAll(List.of("Slowness", "3", "10", "Chance: 50%")));
		assertEquals(EntityEffectsConfig.DEFAULT, ConfigManager.current());

		Path bad = dir.resolve("bad.json");
		// The plain text replace depends on export writing exactly "\"amplifier\": 2". The value
		// 300 breaks the 0-255 rule, and the Slowness row still being drawn afterwards shows that
		// a failed import keeps the current working copy.
		Files.writeString(bad, Files.readString(good).replace("\"amplifier\": 2", "\"amplifier\": 300"));
		answer(bad.toString());
		Game.click(client, "Import");
		finishIo();
		assertEquals("Entity Effects: Import failed: \"entities.minecraft:cow[0].amplifier\" must be 0-255, got 300",
				Game.toasts(client).get(1));
		assertTrue(Game.frame(client).contains("Slowness"));
	}

	private static void answer(String path) throws Exception {
		Files.createDirectories(ANSWER.getParent());
		Files.writeString(ANSWER, path);
	}

	/** Waits for the IO thread: the IO buttons are active again once it is done. */
	private void finishIo() throws InterruptedException {
		client.tick();
		// The button is looked up once, and the lambda reads its field_22763 on every tick until
		// it turns true.
		class_339 export = Screens.getButtons(client.currentScreen).stream()
				.filter(b -> b.getMessage().getString().equals("Export")).findFirst().orElseThrow();
		Game.tickUntil(client, () -> export.field_22763);
	}
}
