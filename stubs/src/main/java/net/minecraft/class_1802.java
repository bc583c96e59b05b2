/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** Items. */
public final class class_1802 {
    public static final class_1792 field_8574 = new class_1792();

    private class_1802() {}
}
