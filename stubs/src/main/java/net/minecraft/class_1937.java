/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** World. */
public abstract class class_1937 {
    public final class_5819 field_9229;

    protected class_1937(class_5819 random) {
        this.field_9229 = random;
    }
}
