/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Registries, holding a few vanilla status effects and entity types. */
public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = new Simple<>();
    public static final class_7922<class_1299<?>> field_41177 = new Simple<>();

    static {
        effect("speed", 0x7CAFC6);
        effect("strength", 0x932423);
        effect("regeneration", 0xCD5CAB);
        effect("fire_resistance", 0xE49A3A);
        effect("slowness", 0x5A6C81);
        class_1299.Factory<class_1309> mob = (type, world) -> new class_1309(type, world) {};
        living("zombie", new class_1299<>("zombie", class_1311.MONSTER, 0.6F, 1.95F, 20.0, mob));
        living("skeleton", new class_1299<>("skeleton", class_1311.MONSTER, 0.6F, 1.99F, 20.0, mob));
        living("cow", new class_1299<>("cow", class_1311.CREATURE, 0.9F, 1.4F, 10.0, mob));
        register(field_41177, "giant", new class_1299<>("giant", class_1311.MONSTER, 3.6F, 12.0F, 100.0, mob));
        register(field_41177, "player", class_1299.field_6097);
        register(field_41177, "item",
                new class_1299<>("item", class_1311.MISC, 0.25F, 0.25F, null, (type, world) -> new class_1297(type, world) {}));
    }

    private class_7923() {}

    private static void effect(String name, int color) {
        register(field_41174, name, new class_1291("effect.minecraft." + name, color));
    }

    /** A living type with its spawn egg. */
    private static void living(String name, class_1299<?> type) {
        register(field_41177, name, type);
        new class_1826(type);
    }

    private static <T> void register(class_2378<T> registry, String name, T value) {
        ((Simple<T>) registry).put(class_2960.method_12829(name), value);
    }

    /**
     * An unknown id or value gives null here in both registries, while the game's entity type
     * registry is defaulted and answers an unknown id with its default entry.
     */
    private static final class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();

        void put(class_2960 id, T value) {
            byId.put(id, value);
            ids.put(value, id);
        }

        @Override
        public class_2960 method_10221(T value) {
            return ids.get(value);
        }

        @Override
        public T method_10223(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public Iterator<T> iterator() {
            return byId.values().iterator();
        }
    }
}
