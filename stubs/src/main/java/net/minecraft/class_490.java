/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** InventoryScreen. */
public final class class_490 {
    private class_490() {}

    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float f,
            float mouseX, float mouseY, class_1309 entity) {}
}
