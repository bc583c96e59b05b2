/*
 * Converts between JSON text and EntityEffectsConfig. parse checks the root object and an optional
 * "entities" object that maps identifier keys to arrays, and sends each array element through
 * readEffect. Each failure throws ConfigException naming a dotted path such as
 * "entities.minecraft:zombie[2].amplifier", while unknown keys are only logged. serialize writes
 * the same key names that parse reads, with two-space indentation.
 */
package dev.sollazo.entityeffects.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import dev.sollazo.entityeffects.EntityEffectsMod;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.class_2960;

/** Parsing and serializing {@link EntityEffectsConfig} to/from JSON. */
public final class ConfigCodec {

    /**
     * Keys outside these sets are warned about by warnUnknown but never rejected, so a typo
     * silently leaves a field unset.
     */
    private static final Set<String> ROOT_KEYS = Set.of("entities");
    private static final Set<String> EFFECT_KEYS =
            Set.of("effect", "amplifier", "duration_seconds", "chance_percent");

    private ConfigCodec() {}

    public static EntityEffectsConfig parse(String json) throws ConfigException {
        JsonElement rootEl;
        try {
            // Malformed text surfaces as a Gson runtime exception; it is wrapped so callers only
            // need to handle ConfigException.
            rootEl = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new ConfigException("not valid JSON: " + e.getMessage(), e);
        }
        if (!rootEl.isJsonObject()) throw new ConfigException("root must be a JSON object");
        JsonObject root = rootEl.getAsJsonObject();
        // An empty prefix makes root-level keys appear bare in the warning.
        warnUnknown(root, ROOT_KEYS, "");

        Map<String, List<EffectEntry>> entities = new TreeMap<>();
        // A missing "entities" key is allowed and yields a config with no entities.
        if (root.has("entities")) {
            JsonElement entitiesEl = root.get("entities");
            if (!entitiesEl.isJsonObject())
                throw new ConfigException("\"entities\" must be an object");
            for (Map.Entry<String, JsonElement> e :
                    entitiesEl.getAsJsonObject().entrySet()) {
                String entityId = e.getKey();
                String path = "entities." + entityId;
                // This is only a syntax check on the key; it does not confirm that such an entity
                // type exists.
                requireId(entityId, path);
                if (!e.getValue().isJsonArray())
                    throw new ConfigException("\"" + path + "\" must be an array of effects");
                List<EffectEntry> list = new ArrayList<>();
                JsonArray arr = e.getValue().getAsJsonArray();
                for (int i = 0; i < arr.size(); i++)
                    list.add(readEffect(arr.get(i), path + "[" + i + "]"));
                // An empty array is stored here, but the EntityEffectsConfig constructor prunes
                // it.
                entities.put(entityId, list);
            }
        }
        return new EntityEffectsConfig(entities);
    }

    private static EffectEntry readEffect(JsonElement el, String path) throws ConfigException {
        if (!el.isJsonObject()) throw new ConfigException("\"" + path + "\" must be an object");
        JsonObject o = el.getAsJsonObject();
        // The trailing dot makes nested warnings read like "entities.x[0].foo".
        warnUnknown(o, EFFECT_KEYS, path + ".");

        JsonElement effectEl = o.get("effect");
        // The isString test rejects numbers and booleans, which getAsString would otherwise coerce
        // to text.
        if (effectEl == null
                || !effectEl.isJsonPrimitive()
                || !effectEl.getAsJsonPrimitive().isString()) {
            throw new ConfigException("\"" + path + ".effect\" is required and must be a string");
        }
        String effect = effectEl.getAsString();
        requireId(effect, path + ".effect");

        int amplifier = readInt(o, "amplifier", path);
        // Out-of-range values are rejected here, because the EffectEntry constructor would
        // otherwise clamp them silently, for example an amplifier of 300 becoming 255.
        if (!EffectEntry.isValidAmplifier(amplifier))
            throw new ConfigException(
                    "\"" + path + ".amplifier\" must be 0-" + EffectEntry.MAX_AMPLIFIER + ", got " + amplifier);

        int duration = readInt(o, "duration_seconds", path);
        if (!EffectEntry.isValidDuration(duration))
            throw new ConfigException("\"" + path + ".duration_seconds\" must be -1 (infinite) or 1-"
                    + EffectEntry.MAX_DURATION_SECONDS + ", got " + duration);

        // Chance is read as a double, so fractional percentages such as 12.5 are accepted.
        double chance = readDouble(o, "chance_percent", path);
        if (!EffectEntry.isValidChance(chance))
            throw new ConfigException("\"" + path + ".chance_percent\" must be 0-100, got " + chance);

        return new EffectEntry(effect, amplifier, duration, chance);
    }

    public static String serialize(EntityEffectsConfig config) {
        StringWriter out = new StringWriter();
        // Closing the writer in try-with-resources flushes it into the StringWriter before out is
        // read.
        try (JsonWriter w = new JsonWriter(out)) {
            w.setIndent("  ");
            w.beginObject();
            w.name("entities").beginObject();
            for (Map.Entry<String, List<EffectEntry>> e :
                    config.entities().entrySet()) {
                w.name(e.getKey()).beginArray();
                for (EffectEntry fx : e.getValue()) {
                    w.beginObject();
                    w.name("effect").value(fx.effectId());
                    w.name("amplifier").value(fx.amplifier());
                    w.name("duration_seconds").value(fx.durationSeconds());
                    w.name("chance_percent").value(fx.chancePercent());
                    w.endObject();
                }
                w.endArray();
            }
            w.endObject();
            w.endObject();
        } catch (IOException e) {
            // StringWriter cannot fail.
            throw new IllegalStateException("StringWriter cannot fail", e);
        }
        // The trailing newline ends the file with a line break.
        return out + "\n";
    }

    private static void warnUnknown(JsonObject o, Set<String> known, String prefix) {
        for (String key : o.keySet())
            if (!known.contains(key))
                EntityEffectsMod.LOGGER.warn("Config: unknown key \"{}{}\" is ignored (typo?)", prefix, key);
    }

    private static void requireId(String id, String path) throws ConfigException {
        // A null result from the identifier parser is treated as an invalid identifier.
        if (class_2960.method_12829(id) == null)
            throw new ConfigException("\"" + path + "\" is not a valid identifier: \"" + id + "\"");
    }

    private static int readInt(JsonObject o, String key, String path) throws ConfigException {
        double d = readDouble(o, key, path);
        // Whole numbers written as decimals pass and fractions fail: 3.0 becomes 3, while 2.5 is
        // rejected. The bound rejects values such as 1e10 and also -2147483648, because its
        // absolute value exceeds Integer.MAX_VALUE.
        if (d != Math.rint(d) || Math.abs(d) > Integer.MAX_VALUE)
            throw new ConfigException("\"" + path + "." + key + "\" must be a whole number, got " + d);
        return (int) d;
    }

    private static double readDouble(JsonObject o, String key, String path) throws ConfigException {
        JsonElement el = o.get(key);
        // The isNumber test rejects numeric strings, so "5" in quotes is an error rather than 5.
        if (el == null || !el.isJsonPrimitive() || !el.getAsJsonPrimitive().isNumber())
            throw new ConfigException("\"" + path + "." + key + "\" is required and must be a number");
        return el.getAsDouble();
    }
}
