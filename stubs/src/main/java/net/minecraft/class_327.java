/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** TextRenderer: every character 6 px wide. */
public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public String method_27523(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH)));
    }

    public int method_27525(class_5348 text) {
        return text.getString().length() * CHAR_WIDTH;
    }
}
