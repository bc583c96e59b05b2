/*
 * Drives the editor the way a player does, through Game's clicks, typing and frame reads on a
 * title-screen client. The tests cover opening, searching and filtering entities, picking effects,
 * editing row fields, Save, Cancel and EntityInfo's fallbacks. Each test starts from a fresh temp
 * directory, and the path Game.start returns is the config file that Save is checked against. The
 * assertions read the strings a frame draws, so ids() depends on ids being drawn as
 * "minecraft:..." text. Save finishes off the client thread, so save() waits for a toast.
 */
package dev.sollazo.entityeffects.client;

import dev.sollazo.entityeffects.Game;
import dev.sollazo.entityeffects.config.ConfigCodec;
import dev.sollazo.entityeffects.config.ConfigManager;
import dev.sollazo.entityeffects.config.EffectEntry;
import dev.sollazo.entityeffects.config.EntityEffectsConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1074;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_442;
import net.minecraft.class_638;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J4-J8 and J11: the editor, driven through the title screen as a player drives it. */
class EditorTest {
	/**
	 * Amplifier 1 is drawn as "2" in a row, so the editor shows amplifiers one higher than they
	 * are stored.
	 */
	private static final EffectEntry SPEED = new EffectEntry("minecraft:speed", 1, 30, 100.0);

	@TempDir
	Path dir;
	private Path file;
	private class_310 client;

	@BeforeEach
	void start() throws Exception {
		file = Game.start(dir);
		client = Game.titleScreen();
	}

	@Test
	void titleScreenButtonOpensTheEditor() {
		// The title screen gains exactly this one button, and the four getters must read 6, 6, 100
		// and 20. The editor screen must not receive it again.
		List<class_339> buttons = Screens.getButtons(client.currentScreen);
		assertEquals(1, buttons.size());
		class_339 open = buttons.get(0);
		assertEquals("Entity Effects", open.getMessage().getString());
		assertEquals(List.of(6, 6, 100, 20),
				List.of(open.method_46426(), open.method_46427(), open.method_25368(), open.method_25364()));
		Game.click(client, "Entity Effects");
		assertInstanceOf(EntityEffectsScreen.class, client.currentScreen);
		assertTrue(Screens.getButtons(client.currentScreen).stream()
				.noneMatch(b -> b.getMessage().getString().equals("Entity Effects")));
	}

	@Test
	void entitiesAreSearchedFilteredAndDescribed() throws Exception {
		// Saving first gives zombie a configured entry, which the Configured filter needs. The
		// four ids come out sorted.
		ConfigManager.save(new EntityEffectsConfig(Map.of("minecraft:zombie", List.of(SPEED))));
		Game.click(client, "Entity Effects");
		assertEquals(List.of("minecraft:cow", "minecraft:giant", "minecraft:skeleton", "minecraft:zombie"), ids());

		Game.click(client, "Search entities");
		// Upper-case "SKEL" still finds skeleton, so the search ignores case; four erases clear it
		// again.
		Game.type(client, "SKEL");
		assertEquals(List.of("minecraft:skeleton"), ids());
		for (int i = 0; i < 4; i++) Game.erase(client);
		// "t:c" only occurs inside "minecraft:cow", so the search matches the full id and not just
		// the display name.
		Game.type(client, "t:c");
		assertEquals(List.of("minecraft:cow"), ids());
		for (int i = 0; i < 3; i++) Game.erase(client);

		// Clicking "All" switches to configured-only and relabels the button "Configured";
		// clicking it again shows all four ids.
		Game.click(client, "All");
		assertEquals(List.of("minecraft:zombie"), ids());
		Game.click(client, "Configured");
		assertEquals(4, ids().size());

		Game.click(client, "Zombie");
		assertTrue(Game.frame(client).containsAll(List.of("Zombie", "minecraft:zombie", "Mod: Minecraft",
				"Group: monster", "Size: 0.6 x 1.95", "Max health: 20", "Speed", "2", "30", "Chance: 100%")));
		// A "?" is drawn for a missing spawn egg. Giant has two of them, one in its row and one in
		// the preview, and only one remains once field_1687 holds a class_638.
		Game.click(client, "Giant");
		assertEquals(2, Collections.frequency(Game.frame(client), "?"), "no egg: a \"?\" in the row and the preview");
		client.field_1687 = new class_638();
		assertEquals(1, Collections.frequency(Game.frame(client), "?"), "a world: the model preview");
	}

	@Test
	void pickerAddsAndReplacesEffects() {
		Game.click(client, "Entity Effects");
		Game.click(client, "Zombie");
		Game.click(client, "+ Add effect");
		assertInstanceOf(EffectPickerScreen.class, client.currentScreen);
		// The picker lists its effect ids in sorted order. Typing "sp" works with no click first,
		// so the picker's search field starts focused.
		assertEquals(List.of("minecraft:fire_resistance", "minecraft:regeneration", "minecraft:slowness",
				"minecraft:speed", "minecraft:strength"), ids());
		Game.type(client, "sp");
		assertEquals(List.of("minecraft:speed"), ids());
		Game.click(client, "Speed");
		// The defaults for a newly picked effect are amplifier 0 (drawn "1"), duration -1 and a
		// 100% chance.
		assertTrue(Game.frame(client).containsAll(List.of("Speed", "1", "-1", "Chance: 100%")));

		// Clicking a row's effect name opens the picker to replace that effect rather than add
		// one. Cancel in the picker leaves the row as it was.
		Game.click(client, "Speed");
		Game.click(client, "Strength");
		assertTrue(Game.frame(client).contains("Strength"));
		assertFalse(Game.frame(client).contains("Speed"));
		Game.click(client, "Strength");
		Game.click(client, "Cancel");
		assertInstanceOf(EntityEffectsScreen.class, client.currentScreen);
		assertTrue(Game.frame(client).contains("Strength"));
	}

	@Test
	void rowEditsKeepTheLastValidValue() throws Exception {
		Game.click(client, "Entity Effects");
		addEffect("Zombie", "Speed");

		// An empty field turns red (0xFF5555). Typing "3009" steps through "3" (amplifier 2), "30"
		// (29) and "300" (299, too high and red), and the fourth character is refused. The last
		// valid value, 29, is the one saved.
		Game.click(client, "1");
		Game.erase(client);
		assertEquals(0xFF5555, Game.focusedField(client).getEditableColor());
		Game.type(client, "3009");
		assertEquals("300", Game.focusedField(client).getText());
		assertEquals(0xFF5555, Game.focusedField(client).getEditableColor());
		// The field turns "-1" into "-", rejects the "x" in "5x" and leaves "-5" (invalid). Two
		// erases empty it, and "45" brings back the normal colour 0xE0E0E0, so 45 is saved.
		Game.click(client, "-1");
		Game.erase(client);
		Game.type(client, "5x");
		assertEquals("-5", Game.focusedField(client).getText());
		Game.erase(client);
		Game.erase(client);
		Game.type(client, "45");
		assertEquals(0xE0E0E0, Game.focusedField(client).getEditableColor());
		Game.click(client, "Chance: 100%");
		addEffect("Zombie", "Strength");
		// Game.click uses the last place "x" was drawn, which removes the newest row (Strength)
		// and leaves only Speed to save.
		Game.click(client, "x");
		save();

		List<EffectEntry> saved = ConfigManager.current().effectsFor("minecraft:zombie");
		assertEquals(1, saved.size());
		assertEquals("minecraft:speed", saved.get(0).effectId());
		assertEquals(29, saved.get(0).amplifier());
		assertEquals(45, saved.get(0).durationSeconds());
		assertTrue(Game.frame(client).contains("Chance: " + saved.get(0).chancePercent() + "%"));
	}

	@Test
	void saveWritesTheWorkingCopyAndMakesItActive() throws Exception {
		Game.click(client, "Entity Effects");
		// Cow is selected but left empty, and the expected config has no cow key, so empty
		// entities are dropped when saving.
		Game.click(client, "Cow");
		addEffect("Zombie", "Regeneration");
		save();

		EntityEffectsConfig expected = new EntityEffectsConfig(
				Map.of("minecraft:zombie", List.of(new EffectEntry("minecraft:regeneration", 0, -1, 100.0))));
		assertEquals(List.of("Entity Effects: Saved"), Game.toasts(client));
		// The file must match ConfigCodec.serialize exactly, which pins its text format and not
		// just its content.
		assertEquals(ConfigCodec.serialize(expected), Files.readString(file));
		assertEquals(expected, ConfigManager.current());
	}

	@Test
	void saveFailureIsToasted() throws Exception {
		// A directory where the file belongs, with an entry inside it, makes the write fail so
		// that the error toast can be checked.
		Files.delete(file);
		Files.createDirectories(file.resolve("in-the-way"));
		Game.click(client, "Entity Effects");
		save();
		assertTrue(Game.toasts(client).get(0).startsWith("Entity Effects: Save failed: "), Game.toasts(client).get(0));
	}

	@Test
	void cancelDropsUnsavedEdits() {
		Game.click(client, "Entity Effects");
		addEffect("Zombie", "Speed");
		Game.click(client, "Cancel");
		// Cancel returns to the class_442 screen. Reopening shows "No effects yet", so each
		// opening builds its working copy from the active config.
		assertInstanceOf(class_442.class, client.currentScreen);
		assertEquals(EntityEffectsConfig.DEFAULT, ConfigManager.current());
		Game.click(client, "Entity Effects");
		Game.click(client, "Zombie");
		assertTrue(Game.frame(client).contains("No effects yet"));
	}

	@Test
	void entityInfoFallsBackForMissingFacts() {
		class_1299<?> item = class_7923.field_41177.method_10223(class_2960.method_12829("item"));
		class_1299<?> giant = class_7923.field_41177.method_10223(class_2960.method_12829("giant"));
		// The asserts pin these fallbacks. The name comes from the id path, an unknown namespace
		// is shown as it stands, and "entity_effects" is shown as "Entity Effects". Max health
		// reads "unknown" for item.
		EntityInfo info = EntityInfo.of(item, class_2960.method_12829("othermod:item"));
		assertEquals("Item", info.name());
		assertEquals("Mod: othermod", info.mod().getString());
		assertEquals("Max health: unknown", info.health().getString());
		assertEquals("Mod: Entity Effects", EntityInfo.of(giant, class_2960.method_12829("entity_effects:x")).mod().getString());
		// displayName splits on underscores and slashes and skips empty pieces. "_" gives no
		// words, so it falls back to the full id "minecraft:_".
		assertEquals("Zombie Villager Baby", EntityInfo.displayName(giant, class_2960.method_12829("zombie_villager//baby")));
		assertEquals("minecraft:_", EntityInfo.displayName(giant, class_2960.method_12829("_")));
	}

	@Test
	void everyKeyTheCodeTranslatesResolves() throws Exception {
		StringBuilder code = new StringBuilder();
		// This path is relative to the working directory, so the test has to run from the project
		// root.
		try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
			for (Path source : sources.filter(Files::isRegularFile).toList()) code.append(Files.readString(source));
		}
		// Only quoted literals are found, so a key built by concatenation is not checked. The two
		// skipped literals do not count as keys here.
		Matcher keys = Pattern.compile("\"(entity_effects\\.[a-z_.]+)\"").matcher(code);
		int count = 0;
		while (keys.find()) {
			String key = keys.group(1);
			if (key.equals("entity_effects.json") || key.equals("entity_effects.rolled")) continue;
			assertTrue(class_1074.method_4663(key), key);
			count++;
		}
		// The lower bound makes the test fail if the pattern matches little or nothing.
		assertTrue(count > 40);
	}

	private void addEffect(String entity, String effect) {
		Game.click(client, entity);
		Game.click(client, "+ Add effect");
		Game.click(client, effect);
	}

	private void save() throws InterruptedException {
		Game.click(client, "Save");
		// The wait stops at the first toast of any kind, so the caller needs an empty toast list
		// before saving.
		Game.tickUntil(client, () -> !Game.toasts(client).isEmpty());
	}

	/** The ids the current list shows, in order. */
	private List<String> ids() {
		// Ids from other namespaces are filtered out, so lists built from them would look shorter
		// here.
		return Game.frame(client).stream().filter(t -> t.startsWith("minecraft:")).toList();
	}
}
