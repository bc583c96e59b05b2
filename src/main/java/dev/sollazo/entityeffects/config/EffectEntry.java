package dev.sollazo.entityeffects.config;

/**
 * One configured status effect. {@code durationSeconds} may be {@link #INFINITE} for a
 * non-expiring effect. Construction clamps each field to its allowed range and drops non-finite
 * chances to 0, so a stored entry is valid by construction; range violations in the JSON are
 * rejected by {@link ConfigCodec} instead of clamped.
 */
public record EffectEntry(String effectId, int amplifier, int durationSeconds, double chancePercent) {

    public static final int INFINITE = -1;
    public static final int MAX_AMPLIFIER = 255;
    public static final int MAX_DURATION_SECONDS = 1_000_000;

    /**
     * Clamping examples: amplifier 300 becomes 255 and -5 becomes 0. Duration 0 or -2 becomes 1,
     * since only exactly -1 stays INFINITE. Chance 150 becomes 100 and NaN becomes 0.
     */
    public EffectEntry {
        amplifier = Math.max(0, Math.min(MAX_AMPLIFIER, amplifier));
        durationSeconds = durationSeconds == INFINITE ? INFINITE : Math.max(1, Math.min(MAX_DURATION_SECONDS, durationSeconds));
        chancePercent =
                Double.isFinite(chancePercent) ? Math.max(0.0, Math.min(100.0, chancePercent)) : 0.0;
    }

    /**
     * These checks mirror the clamp bounds. ConfigCodec uses them to reject out-of-range JSON
     * instead of silently clamping it.
     */
    public static boolean isValidAmplifier(int v) {
        return v >= 0 && v <= MAX_AMPLIFIER;
    }

    public static boolean isValidDuration(int v) {
        return v == INFINITE || (v >= 1 && v <= MAX_DURATION_SECONDS);
    }

    public static boolean isValidChance(double v) {
        return Double.isFinite(v) && v >= 0 && v <= 100;
    }

    /**
     * The with* copies go through the constructor, so out-of-range arguments are clamped, not
     * rejected.
     */
    public EffectEntry withEffect(String id) {
        return new EffectEntry(id, amplifier, durationSeconds, chancePercent);
    }

    public EffectEntry withAmplifier(int v) {
        return new EffectEntry(effectId, v, durationSeconds, chancePercent);
    }

    public EffectEntry withDuration(int v) {
        return new EffectEntry(effectId, amplifier, v, chancePercent);
    }

    public EffectEntry withChance(double v) {
        return new EffectEntry(effectId, amplifier, durationSeconds, v);
    }
}
