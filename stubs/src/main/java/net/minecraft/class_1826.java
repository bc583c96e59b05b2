/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** SpawnEggItem. */
public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> EGGS = new HashMap<>();

    class_1826(class_1299<?> type) {
        EGGS.put(type, this);
    }

    public static @Nullable class_1826 method_8019(@Nullable class_1299<?> type) {
        return EGGS.get(type);
    }
}
