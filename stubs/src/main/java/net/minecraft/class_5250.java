/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.IllegalFormatException;
import java.util.Locale;

/** MutableText: a literal, or a translation key with arguments resolved from the language files. */
public class class_5250 implements class_2561 {
    private final String key;
    private final String literal;
    private final Object[] args;

    class_5250(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    /** Formatting is not shown by the stand-in. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        String pattern = class_1074.translations().getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        try {
            return String.format(Locale.ROOT, pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
