/*
 * Builds one display stack per mob effect and memoizes it in a static map, so list rows that show
 * the same effect reuse one stack instead of rebuilding it.
 */
package dev.sollazo.entityeffects.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;

/** Item stacks that render as a potion icon in each mob effect's own colour. */
@Environment(EnvType.CLIENT)
final class EffectIcons {
	private static final Map<class_1291, class_1799> CACHE = new HashMap<>();

	private EffectIcons() {}

	static class_1799 potion(class_1291 effect) {
		// Callers get the cached instance itself, so changing a returned stack changes every later
		// icon for that effect.
		return CACHE.computeIfAbsent(effect, e -> {
			class_1799 stack = new class_1799(class_1802.field_8574);
			class_1844.method_8056(stack, List.of(new class_1293(e)));
			// Stores the effect's own colour under CustomPotionColor in the stack's tag.
			stack.method_7948().method_10569("CustomPotionColor", e.method_5556());
			return stack;
		});
	}
}
