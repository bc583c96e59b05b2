/*
 * Tests the config types directly. EffectEntry's constructor clamps values into the ranges its
 * isValid checks accept, and EntityEffectsConfig keeps a sorted, pruned, unmodifiable copy of its
 * input.
 */
package dev.sollazo.entityeffects.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** EffectEntry's clamping and bounds; EntityEffectsConfig's canonical form. */
class ConfigModelTest {

    @Test
    void entriesClampToTheBoundsTheChecksAccept() {
        // Clamping gives 300 to 255, 2,000,000 to 1,000,000 and 150 to 100. It also gives -5 to 0,
        // duration 0 to 1 and a NaN chance to 0.
        assertEquals(new EffectEntry("a", 255, 1_000_000, 100.0), new EffectEntry("a", 300, 2_000_000, 150.0));
        assertEquals(new EffectEntry("a", 0, 1, 0.0), new EffectEntry("a", -5, 0, Double.NaN));
        // -2 becomes 1, not -1; only exactly -1 stays infinite.
        assertEquals(1, new EffectEntry("a", 0, -2, 0).durationSeconds());
        assertEquals(EffectEntry.INFINITE, new EffectEntry("a", 0, -1, 0).durationSeconds());

        assertTrue(EffectEntry.isValidAmplifier(0) && EffectEntry.isValidAmplifier(255));
        assertFalse(EffectEntry.isValidAmplifier(-1) || EffectEntry.isValidAmplifier(256));
        assertTrue(EffectEntry.isValidDuration(-1) && EffectEntry.isValidDuration(1)
                && EffectEntry.isValidDuration(1_000_000));
        assertFalse(EffectEntry.isValidDuration(0) || EffectEntry.isValidDuration(-2)
                || EffectEntry.isValidDuration(1_000_001));
        assertTrue(EffectEntry.isValidChance(0) && EffectEntry.isValidChance(100));
        // An infinite chance is rejected even though it is not NaN.
        assertFalse(EffectEntry.isValidChance(-0.1) || EffectEntry.isValidChance(100.1)
                || EffectEntry.isValidChance(Double.POSITIVE_INFINITY));
    }

    @Test
    void configIsASortedPrunedCopy() {
        // Zombie and cow share one mutable list, and skeleton's list is empty.
        List<EffectEntry> cow = new ArrayList<>(List.of(new EffectEntry("minecraft:speed", 0, 1, 1)));
        Map<String, List<EffectEntry>> source = new LinkedHashMap<>();
        source.put("minecraft:zombie", cow);
        source.put("minecraft:skeleton", List.of());
        source.put("minecraft:cow", cow);
        EntityEffectsConfig config = new EntityEffectsConfig(source);
        // Clearing the list and the map after construction leaves the config unchanged, so both
        // the map and its lists were copied.
        cow.clear();
        source.clear();
        // Skeleton's empty list is dropped and the keys come out sorted; effectsFor returns an
        // empty list for a missing key.
        assertEquals(List.of("minecraft:cow", "minecraft:zombie"), List.copyOf(config.entities().keySet()));
        assertEquals(1, config.effectsFor("minecraft:cow").size());
        assertEquals(List.of(), config.effectsFor("minecraft:skeleton"));
        assertThrows(UnsupportedOperationException.class, () -> config.entities().clear());
    }
}
