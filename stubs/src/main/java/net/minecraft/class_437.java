/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

import org.jetbrains.annotations.Nullable;

/** Screen: its children take clicks and are drawn in the order added. */
public abstract class class_437 implements class_4069, class_4068 {
    protected final class_2561 field_22785;
    protected @Nullable class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private @Nullable class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Stand-in of the game's screen set-up: size, fresh children, init(), then AFTER_INIT. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {}

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25393() {}

    public void method_25432() {}

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        children.add(drawableElement);
        return drawableElement;
    }

    protected void method_48265(class_364 element) {
        focus(element);
    }

    @Override
    public List<class_364> method_25396() {
        return children;
    }

    @Override
    public @Nullable class_364 method_25399() {
        return focused;
    }

    /**
     * The game's screen draws its background before the children, but this stub draws only the
     * children and calls no method_25420 here.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children))
            if (child instanceof class_4068 drawable) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * A null element throws here, unlike the game's screen, which takes null to clear the focus.
     */
    @Override
    public void focus(class_364 element) {
        if (focused != null) focused.setFocused(false);
        focused = element;
        element.setFocused(true);
    }
}
