/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** Random. */
@FunctionalInterface
public interface class_5819 {
    double method_43058();
}
