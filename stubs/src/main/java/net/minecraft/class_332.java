/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** DrawContext: draws nothing, but keeps the text drawn in a frame. */
public class class_332 {
    /** Stand-in: the text drawn, in order, and where (x, or the centre for centred text; y). */
    public final List<String> texts = new ArrayList<>();
    public final List<int[]> places = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25303(textRenderer, text.getString(), centerX, y, color);
    }

    public int method_25303(class_327 textRenderer, @Nullable String text, int x, int y, int color) {
        if (text != null) {
            texts.add(text);
            places.add(new int[] {x, y});
        }
        return x;
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_51427(class_1799 item, int x, int y) {}

    public void method_49601(int x, int y, int width, int height, int color) {}

    public void method_44379(int x1, int y1, int x2, int y2) {}

    public void method_44380() {}

    public class_4587 method_51448() {
        return matrices;
    }
}
