/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** EntityType: name key, spawn group, size, default max health (null: no default attributes), factory. */
public class class_1299<T extends class_1297> {
    /**
     * Here the player type builds an entity, while the game's player type has a factory that gives
     * null.
     */
    public static final class_1299<class_1657> field_6097 = new class_1299<>(
            "player", class_1311.MISC, 0.6F, 1.8F, 20.0, (type, world) -> new class_1657(type, world) {});

    private final String translationKey;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    /**
     * The game keeps default attributes in a separate registry keyed by entity type, not on the
     * type.
     */
    final @Nullable class_5132 attributes;
    private final Factory<T> factory;

    class_1299(String name, class_1311 spawnGroup, float width, float height, @Nullable Double maxHealth,
            Factory<T> factory) {
        this.translationKey = "entity.minecraft." + name;
        this.spawnGroup = spawnGroup;
        this.dimensions = new class_4048(width, height);
        this.attributes = maxHealth == null ? null : new class_5132(Map.of(class_5134.field_23716, maxHealth));
        this.factory = factory;
    }

    public String method_5882() {
        return translationKey;
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(translationKey);
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public @Nullable T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
