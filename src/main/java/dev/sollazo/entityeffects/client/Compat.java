package dev.sollazo.entityeffects.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;

/**
 * Thin client compatibility layer over a few version-sensitive API calls.
 * Nothing else should call those methods directly.
 */
@Environment(EnvType.CLIENT)
final class Compat {
	private Compat() {}

	/**
	 * Version-sensitive game calls live only here, so an API change touches this class alone.
	 */
	static void renderBackground(class_437 screen, class_332 g, int mouseX, int mouseY, float delta) {
		screen.method_25420(g, mouseX, mouseY, delta);
	}

	/**
	 * The box spans size pixels from left and top; scale sets how large the entity is drawn.
	 */
	static void drawEntity(
			class_332 g, int left, int top, int size, int scale, int mouseX, int mouseY, class_1309 entity
	) {
		// Draws the entity inside a square box, turning it to follow the mouse.
		class_490.method_2486(
				g, left, top, left + size, top + size, scale, 0.0625F, mouseX, mouseY, entity);
	}
}
