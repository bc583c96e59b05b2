/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** SystemToast. */
public class class_370 {
    public final class_2561 title;
    public final @Nullable class_2561 description;

    private class_370(class_2561 title, @Nullable class_2561 description) {
        this.title = title;
        this.description = description;
    }

    public static void method_27024(class_374 manager, class_9037 type, class_2561 title, @Nullable class_2561 description) {
        manager.toasts.add(new class_370(title, description));
    }

    /** SystemToast.Type. */
    public static class class_9037 {
        public static final class_9037 field_47588 = new class_9037();
    }
}
