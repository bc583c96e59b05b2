/*
 * Tests ConfigManager's file lifecycle through Game.start and a MinecraftServer ticked by hand.
 * The first start writes the default file, and an existing file is loaded. The server tick polls
 * the file every forty ticks: a broken file keeps the last good config, and a deleted file is
 * rewritten with the defaults. Save must leave the file's modification time such that the poll
 * sees no change.
 */
package dev.sollazo.entityeffects.config;

import dev.sollazo.entityeffects.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J1 load, J3 hot reload, and the save/poll rule. */
class ConfigManagerTest {

    static final String ZOMBIE_SPEED = "{\"entities\": {\"minecraft:zombie\": [{\"effect\": \"minecraft:speed\","
            + " \"amplifier\": 1, \"duration_seconds\": 30, \"chance_percent\": 100}]}}";
    static final EntityEffectsConfig ZOMBIE_SPEED_CONFIG = new EntityEffectsConfig(
            Map.of("minecraft:zombie", List.of(new EffectEntry("minecraft:speed", 1, 30, 100.0))));

    @Test
    void startWritesTheDefaultFileOrLoadsThePresentOne(@TempDir Path dir) throws Exception {
        // "fresh" has no config yet, so start writes the exact default text.
        Path file = Game.start(dir.resolve("fresh"));
        assertEquals("{\n  \"entities\": {}\n}\n", Files.readString(file));
        assertEquals(EntityEffectsConfig.DEFAULT, ConfigManager.current());

        // The file is written before start, which on a later call reloads, so the present file is
        // loaded.
        Game.edit(dir.resolve("present/config/entity_effects.json"), ZOMBIE_SPEED);
        Game.start(dir.resolve("present"));
        assertEquals(ZOMBIE_SPEED_CONFIG, ConfigManager.current());
    }

    @Test
    void pollsEveryFortyTicksKeepingTheLastGoodConfig(@TempDir Path dir) throws Exception {
        Path file = Game.start(dir);
        MinecraftServer server = new MinecraftServer(0);
        // Game.edit moves the modification time forward, so the poll is certain to see a change.
        Game.edit(file, ZOMBIE_SPEED);
        // Counting from the new server, 39 ticks are not enough and the 40th reloads.
        tick(server, 39);
        assertEquals(EntityEffectsConfig.DEFAULT, ConfigManager.current());
        tick(server, 1);
        assertEquals(ZOMBIE_SPEED_CONFIG, ConfigManager.current());

        // Truncated JSON does not parse, and the last good config stays active.
        Game.edit(file, "{\"entities\": ");
        tick(server, 40);
        assertEquals(ZOMBIE_SPEED_CONFIG, ConfigManager.current());

        // A missing file falls back to DEFAULT and is written again with the default text.
        Files.delete(file);
        tick(server, 40);
        assertEquals(EntityEffectsConfig.DEFAULT, ConfigManager.current());
        assertEquals("{\n  \"entities\": {}\n}\n", Files.readString(file));
    }

    @Test
    void savedConfigIsActiveAndNotReloadedByThePoll(@TempDir Path dir) throws Exception {
        Path file = Game.start(dir);
        ConfigManager.save(ZOMBIE_SPEED_CONFIG);
        assertEquals(ZOMBIE_SPEED_CONFIG, ConfigManager.current());
        assertEquals(ZOMBIE_SPEED_CONFIG, ConfigManager.read(file));

        // Same modification time as the save: the poll must see no change.
        var saved = Files.getLastModifiedTime(file);
        // The content changes but the saved modification time is restored. The poll keeps the
        // saved config, so it compares times and not content.
        Files.writeString(file, "{\"entities\": {}}");
        Files.setLastModifiedTime(file, saved);
        tick(new MinecraftServer(0), 40);
        assertEquals(ZOMBIE_SPEED_CONFIG, ConfigManager.current());
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
