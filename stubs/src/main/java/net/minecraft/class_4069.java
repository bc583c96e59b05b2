/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** ParentElement: a click goes to the first child under the mouse that takes it, which is then focused. */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    @Nullable class_364 method_25399();

    /** Stand-in: makes {@code child} the focused one. */
    void focus(class_364 child);

    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25402(mouseX, mouseY, button)) {
                focus(child);
                return true;
            }
        }
        return false;
    }
}
