/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** DefaultAttributeRegistry. */
public final class class_5135 {
    private class_5135() {}

    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        return type.attributes;
    }

    public static boolean method_26875(class_1299<?> type) {
        return type.attributes != null;
    }
}
