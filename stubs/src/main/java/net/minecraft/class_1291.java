/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** StatusEffect. */
public class class_1291 {
    private final String translationKey;
    private final int color;

    class_1291(String translationKey, int color) {
        this.translationKey = translationKey;
        this.color = color;
    }

    public String method_5567() {
        return translationKey;
    }

    public int method_5556() {
        return color;
    }
}
