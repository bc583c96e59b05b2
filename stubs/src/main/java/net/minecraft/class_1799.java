/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** ItemStack. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1935 item;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }
}
