/*
 * Tests effects applied on spawn. When an entity loads into a class_3218 world, each effect
 * configured for a living type rolls against its chance using the world's class_5819. Effects that
 * hit are applied, and the entity gets ROLLED_TAG, so loading it again rolls nothing. The rolls
 * field counts calls to the random within one test.
 */
package dev.sollazo.entityeffects.spawn;

import dev.sollazo.entityeffects.Game;
import dev.sollazo.entityeffects.config.ConfigManager;
import dev.sollazo.entityeffects.config.EffectEntry;
import dev.sollazo.entityeffects.config.EntityEffectsConfig;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J2: effects on spawn, and the rules of the roll. */
class SpawnEffectsTest {

    /**
     * JUnit makes a new instance for each test by default, so this counts only the current test's
     * rolls.
     */
    private int rolls;

    @Test
    void configuredEffectsApplyOnceWhenALivingEntityLoads(@TempDir Path dir) throws Exception {
        configure(dir, Map.of("minecraft:zombie", List.of(new EffectEntry("minecraft:speed", 1, 30, 100),
                new EffectEntry("minecraft:strength", 0, -1, 100))));
        class_3218 world = world(0.0);
        class_1309 zombie = (class_1309) load(world, "zombie");
        assertEquals(Set.of(SpawnEffects.ROLLED_TAG), zombie.method_5752());
        // 30 seconds shows as 600 ticks (30 × 20), and -1 stays -1.
        assertEquals(List.of("minecraft:speed 1 600", "minecraft:strength 0 -1"), effects(zombie));
        // Loading the tagged zombie again leaves rolls at 2, so each effect was rolled once.
        world.loadEntity(zombie);
        assertEquals(2, rolls);
    }

    @Test
    void eachEffectRollsAgainstItsChance(@TempDir Path dir) throws Exception {
        configure(dir, Map.of("minecraft:zombie", List.of(new EffectEntry("minecraft:speed", 0, 1, 0),
                new EffectEntry("minecraft:strength", 0, 1, 100), new EffectEntry("minecraft:slowness", 0, 1, 25),
                new EffectEntry("minecraft:regeneration", 0, 1, 25.1))));
        // Four entries give only three rolls here, and only the 100% entry hits at 0.9999999. Its
        // 1 second shows as 20 ticks.
        assertEquals(List.of("minecraft:strength 0 20"), effects((class_1309) load(world(0.9999999), "zombie")));
        assertEquals(3, rolls);
        // A roll of 0.25 misses 25% but hits 25.1%, so an effect needs a roll strictly below its
        // chance.
        assertEquals(List.of("minecraft:strength 0 20", "minecraft:regeneration 0 20"),
                effects((class_1309) load(world(0.25), "zombie")));
    }

    @Test
    void unknownEffectIdsAreSkipped(@TempDir Path dir) throws Exception {
        configure(dir, Map.of("minecraft:zombie", List.of(new EffectEntry("minecraft:flying", 0, 1, 100),
                new EffectEntry("minecraft:speed", 0, 1, 100))));
        class_1309 zombie = (class_1309) load(world(0.0), "zombie");
        // minecraft:flying is not in the registry and is skipped, yet Speed still applies and the
        // tag is still set.
        assertEquals(List.of("minecraft:speed 0 20"), effects(zombie));
        assertEquals(Set.of(SpawnEffects.ROLLED_TAG), zombie.method_5752());
    }

    @Test
    void playersNonLivingAndUnconfiguredTypesStayUntouched(@TempDir Path dir) throws Exception {
        EffectEntry speed = new EffectEntry("minecraft:speed", 0, 1, 100);
        configure(dir, Map.of("minecraft:player", List.of(speed), "minecraft:item", List.of(speed),
                "minecraft:zombie", List.of(speed)));
        // Player and item stay untouched even when configured, cow is unconfigured, and none of
        // them gets the tag.
        for (String id : List.of("player", "item", "cow"))
            assertEquals(Set.of(), load(world(0.0), id).method_5752(), id);
        configure(dir, Map.of());
        assertEquals(Set.of(), load(world(0.0), "zombie").method_5752());
        // No roll happens for any of these entities.
        assertEquals(0, rolls);
    }

    private static void configure(Path dir, Map<String, List<EffectEntry>> entities) throws Exception {
        // Start points the config at this directory and save makes the given map active.
        Game.start(dir);
        ConfigManager.save(new EntityEffectsConfig(entities));
    }

    /** A world whose every roll is {@code roll}, counting them. */
    private class_3218 world(double roll) {
        // class_5819 can be a lambda, and every call adds one to rolls before returning the same
        // value.
        class_5819 random = () -> {
            rolls++;
            return roll;
        };
        return new class_3218(random);
    }

    private static class_1297 load(class_3218 world, String id) {
        // Loading the new entity is what triggers the spawn rules under test.
        class_1297 entity = class_7923.field_41177.method_10223(class_2960.method_12829(id)).method_5883(world);
        world.loadEntity(entity);
        return entity;
    }

    private static List<String> effects(class_1309 living) {
        // Each effect is formatted as "id amplifier duration", with the duration in ticks.
        return living.activeEffects().stream().map((class_1293 e) ->
                class_7923.field_41174.method_10221(e.effect()) + " " + e.amplifier() + " " + e.duration()).toList();
    }
}
