/*
 * Tests the config file format. An exported config must read back equal, and serialize must order
 * entity keys. Each kind of bad input must raise a ConfigException whose message names the JSON
 * path at fault, and unknown keys must be ignored. The effect, entry and fields helpers nest so
 * that each invalid case differs from a valid entry in one place.
 */
package dev.sollazo.entityeffects.config;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J12 config format: export/read, validation and its messages, unknown keys, round trip. */
class ConfigCodecTest {

    /**
     * Every case built by the helpers reports this path, the first effect under zombie.
     */
    private static final String PATH = "entities.minecraft:zombie[0]";

    @Test
    void exportedConfigReadsBackEqual(@TempDir Path dir) throws Exception {
        // This covers the edge values 255, 1,000,000 and 0.0, plus a fractional chance of 12.5.
        EntityEffectsConfig config = new EntityEffectsConfig(Map.of(
                "minecraft:zombie", List.of(new EffectEntry("minecraft:speed", 1, 30, 12.5)),
                "minecraft:cow", List.of(new EffectEntry("minecraft:slowness", 0, -1, 100.0),
                        new EffectEntry("minecraft:regeneration", 255, 1_000_000, 0.0))));
        Path file = dir.resolve("copy.json");
        ConfigManager.export(file, config);
        assertEquals(config, ConfigManager.read(file));
        String json = ConfigCodec.serialize(config);
        // Map.of has no defined order, so cow coming before zombie in the JSON shows that
        // serialize sorts the keys.
        assertTrue(json.indexOf("minecraft:cow") < json.indexOf("minecraft:zombie"), json);
        assertEquals(config, ConfigCodec.parse(json));
    }

    @Test
    void eachInvalidInputIsRefusedNamingItsPath() {
        // Map.ofEntries gives no order, so the cases must not depend on each other. The check uses
        // contains, so extra text around the path message is allowed.
        Map<String, String> cases = Map.ofEntries(
                Map.entry("{", "not valid JSON"),
                Map.entry("[]", "root must be a JSON object"),
                Map.entry("{\"entities\": []}", "\"entities\" must be an object"),
                Map.entry("{\"entities\": {\"Zombie!\": []}}", "\"entities.Zombie!\" is not a valid identifier"),
                Map.entry("{\"entities\": {\"minecraft:zombie\": {}}}",
                        "\"entities.minecraft:zombie\" must be an array of effects"),
                Map.entry(effect("1"), "\"" + PATH + "\" must be an object"),
                Map.entry(entry("\"amplifier\": 0, \"duration_seconds\": 1, \"chance_percent\": 1"),
                        "\"" + PATH + ".effect\" is required and must be a string"),
                Map.entry(fields("\"Speed!\"", "0", "1", "1"), "\"" + PATH + ".effect\" is not a valid identifier"),
                Map.entry(fields("\"minecraft:speed\"", "\"1\"", "1", "1"),
                        "\"" + PATH + ".amplifier\" is required and must be a number"),
                Map.entry(fields("\"minecraft:speed\"", "1.5", "1", "1"),
                        "\"" + PATH + ".amplifier\" must be a whole number, got 1.5"),
                Map.entry(fields("\"minecraft:speed\"", "256", "1", "1"),
                        "\"" + PATH + ".amplifier\" must be 0-255, got 256"),
                Map.entry(fields("\"minecraft:speed\"", "0", "0", "1"),
                        "\"" + PATH + ".duration_seconds\" must be -1 (infinite) or 1-1000000, got 0"),
                Map.entry(fields("\"minecraft:speed\"", "0", "1", "100.5"),
                        "\"" + PATH + ".chance_percent\" must be 0-100, got 100.5"));
        cases.forEach((json, message) -> {
            // The json string is also the failure message, so the case that fails is named in the
            // report.
            ConfigException e = assertThrows(ConfigException.class, () -> ConfigCodec.parse(json), json);
            assertTrue(e.getMessage().contains(message), e.getMessage());
        });
    }

    @Test
    void unknownKeysAreOnlyIgnored() throws Exception {
        // The unknown "version" key and the misspelled "amplfier" are both ignored. A bare "speed"
        // passes as an identifier, and 3.0 counts as the whole number 3.
        EntityEffectsConfig config = ConfigCodec.parse("{\"version\": 2, \"entities\": {\"minecraft:zombie\": [{"
                + "\"effect\": \"speed\", \"amplfier\": 9, \"amplifier\": 3.0, \"duration_seconds\": -1,"
                + " \"chance_percent\": 12.5}]}}");
        assertEquals(List.of(new EffectEntry("speed", 3, -1, 12.5)), config.effectsFor("minecraft:zombie"));
    }

    private static String effect(String value) {
        return "{\"entities\": {\"minecraft:zombie\": [" + value + "]}}";
    }

    private static String entry(String body) {
        return effect("{" + body + "}");
    }

    /**
     * Fills all four keys in order, so a single argument can make one field invalid.
     */
    private static String fields(String effect, String amplifier, String duration, String chance) {
        return entry("\"effect\": " + effect + ", \"amplifier\": " + amplifier + ", \"duration_seconds\": " + duration
                + ", \"chance_percent\": " + chance);
    }
}
