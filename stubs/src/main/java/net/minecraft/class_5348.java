/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** StringVisitable. */
public interface class_5348 {
    String getString();
}
