/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

/** Registry. */
public interface class_2378<T> extends Iterable<T> {
    @Nullable class_2960 method_10221(T value);

    @Nullable T method_10223(@Nullable class_2960 id);

    default Optional<T> method_17966(@Nullable class_2960 id) {
        return Optional.ofNullable(method_10223(id));
    }
}
