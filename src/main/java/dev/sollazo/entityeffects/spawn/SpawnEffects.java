package dev.sollazo.entityeffects.spawn;

import dev.sollazo.entityeffects.config.ConfigManager;
import dev.sollazo.entityeffects.config.EffectEntry;
import dev.sollazo.entityeffects.config.EntityEffectsConfig;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * Rolls configured status effects when a non-player living entity is loaded into a server world.
 * Each entity is rolled at most once, marked by the command tag {@link #ROLLED_TAG}, which is
 * added before any effect is applied. Each effect rolls independently against its chance.
 */
public final class SpawnEffects {

    public static final String ROLLED_TAG = "entity_effects.rolled";

    private SpawnEffects() {}

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register(SpawnEffects::onLoad);
    }

    private static void onLoad(class_1297 entity, class_3218 world) {
        if (!(entity instanceof class_1309 living)) return;
        if (entity instanceof class_1657) return;

        EntityEffectsConfig config = ConfigManager.current();
        // While nothing is configured, entities stay untagged, so they can still roll once effects
        // are added.
        if (config.entities().isEmpty()) return; // nothing configured -> never touch the tag

        String typeId = class_7923.field_41177.method_10221(entity.method_5864()).toString();
        List<EffectEntry> effects = config.effectsFor(typeId);
        // Entities of unconfigured types are also left untagged, so configuring their type later
        // still rolls them on a later load.
        if (effects.isEmpty()) return;
        // This handler runs on every load of the entity. The tag is what limits rolling to once.
        if (entity.method_5752().contains(ROLLED_TAG)) return; // already rolled

        entity.method_5780(ROLLED_TAG); // marker first: fail-closed against re-rolling
        for (EffectEntry fx : effects) {
            // A zero chance is skipped without taking a roll.
            if (fx.chancePercent() <= 0) continue;
            // The effect applies when the roll times 100 is below chancePercent. Example: with
            // chance 25, a scaled roll of 24.9 applies and 25.0 does not.
            if (world.field_9229.method_43058() * 100.0 < fx.chancePercent()) {
                class_2960 id = class_2960.method_12829(fx.effectId());
                class_1291 effect = id == null ? null : class_7923.field_41174.method_10223(id);
                // An unknown id is skipped. The tag is already set, so this entity will not get
                // the effect even if the id resolves later.
                if (effect == null) continue; // unknown effect id
                // -1 ticks is an infinite effect
                int ticks = fx.durationSeconds() == EffectEntry.INFINITE
                        ? -1
                        : fx.durationSeconds() * 20;
                living.method_6092(new class_1293(effect, ticks, fx.amplifier()));
            }
        }
    }
}
