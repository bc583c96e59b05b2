/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** Formatting. */
public enum class_124 {
    field_1061
}
