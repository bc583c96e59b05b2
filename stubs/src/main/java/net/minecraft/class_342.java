/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/** TextFieldWidget: text within a maximum length that the predicate accepts; each change is reported. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> textPredicate = s -> true;
    private @Nullable Consumer<String> changedListener;
    private int editableColor = 0xE0E0E0;
    private @Nullable class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_1852(String text) {
        if (!textPredicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1858(boolean drawsBackground) {}

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    public void method_1890(Predicate<String> textPredicate) {
        this.textPredicate = textPredicate;
    }

    public void method_1868(int editableColor) {
        this.editableColor = editableColor;
    }

    /** Stand-in accessors. */
    public String getText() {
        return text;
    }

    public int getEditableColor() {
        return editableColor;
    }

    /** Stand-in of the keyboard: types each character at the end, as the field takes it. */
    public void type(String characters) {
        for (char c : characters.toCharArray()) edit(text + c);
    }

    /** Stand-in of the keyboard: backspace at the end. */
    public void erase() {
        if (!text.isEmpty()) edit(text.substring(0, text.length() - 1));
    }

    private void edit(String edited) {
        if (edited.length() <= maxLength && textPredicate.test(edited)) {
            text = edited;
            changed();
        }
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setFocused(true);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hint = text.isEmpty() && placeholder != null && !method_25370();
        context.method_25303(null, hint ? placeholder.getString() : text, method_46426(), method_46427(), editableColor);
    }
}
