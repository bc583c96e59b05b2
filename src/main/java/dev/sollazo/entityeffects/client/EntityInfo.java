/*
 * Collects display facts about one entity type and turns each lookup failure into a fallback
 * instead of an exception. of() combines a display name and the id string with four translatable
 * lines for the owning mod, spawn group, size and default max health. Each helper catches
 * RuntimeException on its own, so one failing lookup affects only its own line.
 */
package dev.sollazo.entityeffects.client;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5135;

/** Presentation facts for one selected entity type, gathered defensively. */
@Environment(EnvType.CLIENT)
record EntityInfo(String name, String id, class_2561 mod, class_2561 group, class_2561 size, class_2561 health) {

	static EntityInfo of(class_1299<?> type, class_2960 id) {
		class_2561 unknown = class_2561.method_43471("entity_effects.info.unknown");
		return new EntityInfo(
				displayName(type, id),
				id.toString(),
				class_2561.method_43469("entity_effects.info.mod", modName(id)),
				class_2561.method_43469("entity_effects.info.group", orUnknown(groupName(type))),
				size(type, unknown),
				class_2561.method_43469("entity_effects.info.health", orUnknown(maxHealth(type)))
		);
	}

	/**
	 * The entity's real display name when its language key is translated, otherwise a
	 * humanised id, so entities without translations show no raw lang keys.
	 */
	static String displayName(class_1299<?> type, class_2960 id) {
		try {
			// The real name is used only when its translation key has a translation.
			if (class_1074.method_4663(type.method_5882())) {
				return type.method_5897().getString();
			}
		} catch (RuntimeException ignored) {
			// fall through to the humanised id
		}
		StringBuilder out = new StringBuilder();
		// Splits the id path on underscores and slashes, skips empty pieces and capitalises each
		// word. For example, "big_red/thing" gives "Big Red Thing".
		for (String word : id.method_12832().split("[_/]")) {
			if (word.isEmpty()) {
				continue;
			}
			if (out.length() > 0) {
				out.append(' ');
			}
			out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		// A path made only of separators yields nothing, so the full id is used instead.
		return out.length() > 0 ? out.toString() : id.toString();
	}

	private static String modName(class_2960 id) {
		try {
			// Looks up a loaded mod whose id equals the namespace and uses its name. A missing mod
			// or a blank name falls back to the raw namespace.
			return FabricLoader.getInstance().getModContainer(id.method_12836())
					.map(c -> c.getMetadata().getName())
					.filter(n -> !n.isBlank())
					.orElse(id.method_12836());
		} catch (RuntimeException ignored) {
			return id.method_12836();
		}
	}

	/** The vanilla spawn category name (monster, creature, ...), or null if unavailable. */
	private static String groupName(class_1299<?> type) {
		try {
			// A failure gives null, which of() shows as unknown.
			return type.method_5891().method_6133();
		} catch (RuntimeException ignored) {
			return null;
		}
	}

	private static class_2561 size(class_1299<?> type, class_2561 unknown) {
		try {
			class_4048 dimensions = type.method_18386();
			return class_2561.method_43469("entity_effects.info.size",
					trim(dimensions.field_18067), trim(dimensions.field_18068));
		} catch (RuntimeException ignored) {
			return class_2561.method_43469("entity_effects.info.size", unknown, unknown);
		}
	}

	private static String maxHealth(class_1299<?> type) {
		try {
			// The cast is unchecked, so a type without default attributes fails only inside the
			// lookup. That failure, or a missing max-health attribute, gives null.
			class_5132 defaults = class_5135.method_26873((class_1299<? extends class_1309>) type);
			return defaults.method_27310(class_5134.field_23716)
					? trim((float) defaults.method_26862(class_5134.field_23716)) : null;
		} catch (RuntimeException ignored) {
			return null;
		}
	}

	private static Object orUnknown(String value) {
		// Returns Object so that either a plain string or translatable text can fill a format
		// argument.
		return value != null ? value : class_2561.method_43471("entity_effects.info.unknown");
	}

	private static String trim(float v) {
		// Formats to two decimals, then strips trailing zeros and a bare point. For example, 0.60
		// becomes "0.6", 2.00 becomes "2", and 1.25 stays "1.25".
		return String.format(Locale.ROOT, "%.2f", v).replaceAll("\\.?0+$", "");
	}
}
