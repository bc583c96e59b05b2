package dev.sollazo.entityeffects.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Immutable config snapshot: entity type id -> ordered list of granted effects. */
public record EntityEffectsConfig(Map<String, List<EffectEntry>> entities) {

    /** Shipped default: no entities configured, so nothing is applied until you add one. */
    public static final EntityEffectsConfig DEFAULT = new EntityEffectsConfig(Map.of());

    /** Canonical form: a sorted (by entity id) unmodifiable snapshot of unmodifiable entry lists,
     * with empty lists pruned out. */
    public EntityEffectsConfig {
        // The caller's map and lists are copied, so later changes to them never reach this
        // snapshot. List.copyOf throws on null elements.
        TreeMap<String, List<EffectEntry>> copy = new TreeMap<>();
        entities.forEach((id, list) -> {
            // Entities with no effects are dropped, so effectsFor() and serialize() never see an
            // empty list.
            if (!list.isEmpty()) copy.put(id, List.copyOf(list));
        });
        entities = Collections.unmodifiableMap(copy);
    }

    /** Effects configured for {@code entityId}, or the empty list. */
    public List<EffectEntry> effectsFor(String entityId) {
        return entities.getOrDefault(entityId, List.of());
    }
}
