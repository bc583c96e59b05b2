/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** PlayerEntity. */
public abstract class class_1657 extends class_1309 {
    protected class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
