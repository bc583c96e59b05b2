/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** DefaultedRegistry. */
public interface class_7922<T> extends class_2378<T> {
}
