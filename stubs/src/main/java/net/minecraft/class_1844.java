/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.Collection;

/** PotionUtil. */
public final class class_1844 {
    private class_1844() {}

    public static class_1799 method_8056(class_1799 stack, Collection<class_1293> effects) {
        return stack;
    }
}
