package dev.sollazo.entityeffects.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

/** The bordered search field. */
@Environment(EnvType.CLIENT)
final class SearchBox {
	private static final int INSET = 4;

	private SearchBox() {}

	/** An unbordered field inset inside its row; the border is the caller's {@link #drawBackground}. */
	static class_342 create(class_327 font, int left, int top, int width, int height, class_2561 hint) {
		// The field is inset 4 px on each side inside its row: left 83, width 260 gives x 87,
		// width 252.
		class_342 field = new class_342(font, left + INSET, top, width - 2 * INSET, height, hint);
		// The built-in border is off; drawBackground draws it instead.
		field.method_1858(false);
		field.method_47404(hint);
		return field;
	}

	/** Draws the border just outside {@code field}, brighter while it is focused. */
	static void drawBackground(class_332 g, class_342 field) {
		int left = field.method_46426() - INSET;
		int top = field.method_46427();
		int right = field.method_46426() + field.method_25368() + INSET;
		int bottom = top + field.method_25364();
		// The outer fill becomes the 1-px frame once the dark inner fill covers all but its edge.
		// It must be drawn before the field, or it hides the text.
		g.method_25294(left, top, right, bottom, field.method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
		g.method_25294(left + 1, top + 1, right - 1, bottom - 1, 0xFF101010);
	}
}
