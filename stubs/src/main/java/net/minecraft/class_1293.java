/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** StatusEffectInstance: duration in ticks (-1 infinite) and amplifier. */
public class class_1293 {
    private final class_1291 effect;
    private final int duration;
    private final int amplifier;

    public class_1293(class_1291 effect) {
        this(effect, 0, 0);
    }

    public class_1293(class_1291 effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** Stand-in accessors. */
    public class_1291 effect() {
        return effect;
    }

    public int duration() {
        return duration;
    }

    public int amplifier() {
        return amplifier;
    }
}
