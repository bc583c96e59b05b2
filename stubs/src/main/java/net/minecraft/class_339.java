/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** ClickableWidget: a box that takes clicks while active, and draws its message. */
public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    public boolean field_22763 = true;
    private int x;
    private int y;
    protected int width;
    protected int height;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** Stand-in accessor. */
    public class_2561 getMessage() {
        return message;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    /** Tooltips are not shown by the stand-in. */
    public void method_47400(@Nullable class_7919 tooltip) {}

    @Override
    public void method_46421(int x) {
        this.x = x;
    }

    @Override
    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int method_25364() {
        return height;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any button clicks here, with no visibility check; the game's widget also needs to be
        // visible, takes only the left button by default and plays a click sound.
        if (!isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the message is drawn, centred on the top edge, unlike the game's widget, which
        // draws its own look and nothing while hidden.
        context.method_27534(null, message, x + width / 2, y, 0xFFFFFF);
    }
}
