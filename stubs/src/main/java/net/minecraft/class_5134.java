/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** EntityAttributes. */
public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320();

    private class_5134() {}
}
