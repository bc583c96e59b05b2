/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** AlwaysSelectedEntryListWidget. */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_350<E> {
    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(client, width, height, y, itemHeight);
    }

    /** AlwaysSelectedEntryListWidget.Entry. */
    public abstract static class class_4281<E extends class_4281<E>> extends class_350.class_351<E> implements class_6383 {
        public abstract class_2561 method_37006();
    }
}
