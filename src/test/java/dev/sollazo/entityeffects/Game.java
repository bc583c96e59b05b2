package dev.sollazo.entityeffects;

import dev.sollazo.entityeffects.config.ConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_442;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Test helper: the game's part, done through the stand-in launcher, client and input. */
public final class Game {
	private static boolean started;

	private Game() {}

	/**
	 * Points the game at {@code gameDir} and starts the mods as the launcher does (once per JVM; later calls
	 * reload the config as a start would). Returns the config file.
	 */
	public static synchronized Path start(Path gameDir) throws ReflectiveOperationException {
		Launcher.gameDir = gameDir;
		if (started) {
			ConfigManager.reload();
		} else {
			started = true;
			Launcher.startMods();
		}
		return ConfigManager.path();
	}

	/** Writes {@code json} to {@code file} with a modification time later than any it had. */
	public static void edit(Path file, String json) throws IOException {
		long before = Files.exists(file) ? Files.getLastModifiedTime(file).toMillis() : 0;
		Files.createDirectories(file.getParent());
		Files.writeString(file, json);
		Files.setLastModifiedTime(file, FileTime.fromMillis(Math.max(before, System.currentTimeMillis()) + 2000));
	}

	/** A client at the title screen. */
	public static class_310 titleScreen() {
		class_310 client = new class_310(427, 240);
		client.method_1507(new class_442());
		return client;
	}

	/** The text one frame of the current screen shows. */
	public static List<String> frame(class_310 client) {
		class_332 context = new class_332();
		client.currentScreen.method_25394(context, 0, 0, 0);
		return context.texts;
	}

	/** Clicks where {@code text} was last drawn, as a player would, then lets a client tick pass. */
	public static void click(class_310 client, String text) {
		class_332 context = new class_332();
		client.currentScreen.method_25394(context, 0, 0, 0);
		int at = context.texts.lastIndexOf(text);
		assertTrue(at >= 0, "not shown: " + text + " in " + context.texts);
		int[] place = context.places.get(at);
		client.currentScreen.method_25402(place[0] + 1, place[1] + 1, 0);
		client.tick();
	}

	/** Types into the focused field, as the game hands keys down the focused elements. */
	public static void type(class_310 client, String characters) {
		focusedField(client).type(characters);
	}

	/** Backspace in the focused field. */
	public static void erase(class_310 client) {
		focusedField(client).erase();
	}

	public static class_342 focusedField(class_310 client) {
		class_364 element = client.currentScreen;
		while (element instanceof class_4069 parent) element = parent.method_25399();
		return (class_342) element;
	}

	/** The toasts shown, as "title: description". */
	public static List<String> toasts(class_310 client) {
		return client.method_1566().toasts.stream()
				.map(t -> t.title.getString() + ": " + t.description.getString()).toList();
	}

	/** Ticks the client until {@code done}, for work on the mod's IO thread. */
	public static void tickUntil(class_310 client, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			client.tick();
		}
		assertTrue(done.getAsBoolean(), "timed out");
	}
}
