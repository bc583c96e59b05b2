/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** ElementListWidget: rows holding widgets of their own. */
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {
    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(client, width, height, y, itemHeight);
    }

    /** ElementListWidget.Entry. */
    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        private @Nullable class_364 focused;

        public abstract List<? extends class_6379> method_37025();

        @Override
        public @Nullable class_364 method_25399() {
            return focused;
        }

        @Override
        public void focus(class_364 child) {
            if (focused != null) focused.setFocused(false);
            focused = child;
            child.setFocused(true);
        }
    }
}
