/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** ClientWorld. */
public class class_638 extends class_1937 {
    public class_638() {
        super(new java.util.Random()::nextDouble);
    }
}
