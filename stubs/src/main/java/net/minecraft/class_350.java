/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** EntryListWidget: rows of itemHeight from y + 4, scrolled, centred at getRowWidth(); a click goes to its row. */
public abstract class class_350<E extends class_350.class_351<E>> extends class_9017 {
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private @Nullable E selected;
    private @Nullable E focused;
    private double scrollAmount;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    public void method_25313(@Nullable E entry) {
        selected = entry;
    }

    /** Stand-in accessor. */
    public @Nullable E getSelected() {
        return selected;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return method_46426() + width / 2 + 124;
    }

    public @Nullable E method_25336() {
        return focused;
    }

    @Override
    public @Nullable class_364 method_25399() {
        return method_25336();
    }

    public double method_25341() {
        return scrollAmount;
    }

    public void method_25307(double amount) {
        scrollAmount = Math.max(0, Math.min(method_25331(), amount));
    }

    public int method_25331() {
        return Math.max(0, entries.size() * itemHeight - (height - 4));
    }

    /**
     * Ignored in this stub, while the game's list keeps this flag and skips its background when it
     * is false.
     */
    public void method_31322(boolean renderBackground) {}

    @Override
    public final List<E> method_25396() {
        return entries;
    }

    private int rowTop(int index) {
        return method_46427() + 4 - (int) scrollAmount + index * itemHeight;
    }

    private int rowLeft() {
        return method_46426() + width / 2 - method_25322() / 2 + 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the rows are drawn here, while the game's list also draws a background, selection
        // outline and scroll bar.
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight < method_46427() || top > method_46427() + height) continue;
            boolean hovered = mouseX >= rowLeft() && mouseX < rowLeft() + method_25322()
                    && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).method_25343(context, i, top, rowLeft(), method_25322(), itemHeight - 4,
                    mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The game's list can also start a scroll bar drag from a click, but this stub has no
        // scroll bar to hit.
        if (!isMouseOver(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()) return false;
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        if (index < 0 || index >= entries.size()) return false;
        E entry = entries.get(index);
        if (!entry.method_25402(mouseX, mouseY, button)) return false;
        focus(entry);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void focus(class_364 child) {
        focused = (E) child;
    }

    /** EntryListWidget.Entry. */
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
