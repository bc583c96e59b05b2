package dev.sollazo.entityeffects.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4265;

import org.jetbrains.annotations.Nullable;

/**
 * Shared base for the add-row element lists. Pins the focused-element return type
 * here so the screens need no {@code instanceof} checks.
 */
@Environment(EnvType.CLIENT)
abstract class CompatElementList<E extends class_4265.class_4266<E>> extends class_4265<E> {

	CompatElementList(class_310 client, int left, int top, int width, int bottom, int itemHeight) {
		// The base takes a height, not a bottom edge: top 44, bottom 208 gives height 164.
		super(client, width, bottom - top, top, itemHeight);
		this.method_46421(left);
		// No list background; only the scroll bar is drawn.
		this.method_31322(false);
	}

	void addRow(E entry) {
		this.method_25321(entry);
	}

	void clearAll() {
		this.method_25339();
	}

	// Row width and scroll bar position follow the list's own width.
	@Override
	public int method_25322() {
		// Rows are 12 px narrower than the list, e.g. width 260 gives 248-px rows.
		return this.method_25368() - 12;
	}

	@Override
	protected int method_25329() {
		// Scroll bar sits 6 px in from the right edge: left 30, width 260 puts it at x 284.
		return this.method_46426() + this.method_25368() - 6;
	}

	@Override
	public @Nullable class_364 method_25399() {
		return super.method_25336();
	}
}
