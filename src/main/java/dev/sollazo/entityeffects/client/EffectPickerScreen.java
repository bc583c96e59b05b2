/*
 * Lets the user choose one registered mob effect by name or id. The constructor snapshots the
 * registry into options once and sorts them. Each init builds a search field and list, and every
 * edit to the field reruns refreshList, which rebuilds the rows from that snapshot. Clicking a row
 * hands its id to onPick and returns to the parent screen. Cancel goes straight back without
 * calling onPick.
 */
package dev.sollazo.entityeffects.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1291;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/** Searchable list of every registered mob effect; picking one returns its id. */
@Environment(EnvType.CLIENT)
class EffectPickerScreen extends class_437 {

	/**
	 * One registry entry prepared for display. The icon is the shared cached stack from
	 * EffectIcons.
	 */
	@Environment(EnvType.CLIENT)
	private record Option(String id, String name, String searchKey, class_1799 icon) {}

	private final class_437 parent;
	private final Consumer<String> onPick;
	private final List<Option> options = new ArrayList<>();
	/**
	 * Held on the screen rather than in the field, so a field created by a later init is refilled
	 * with the typed query.
	 */
	private String search = "";
	/**
	 * The id of the row to preselect. It starts as the caller's current id and is never
	 * reassigned, and a null or unknown id leaves nothing selected.
	 */
	private String highlightId;

	private PickerList list;
	private class_342 searchField;

	EffectPickerScreen(class_437 parent, String currentId, Consumer<String> onPick) {
		super(class_2561.method_43471("entity_effects.picker.title"));
		this.parent = parent;
		this.onPick = onPick;
		this.highlightId = currentId;

		for (class_1291 effect : class_7923.field_41174) {
			class_2960 id = class_7923.field_41174.method_10221(effect);
			String name = class_2561.method_43471(effect.method_5567()).getString();
			// The search key joins the translated name and the full id, lowercased, so a query can
			// match either. For example, name Foo with id ns:foo gives "foo ns:foo".
			options.add(new Option(id.toString(), name, (name + " " + id).toLowerCase(Locale.ROOT),
					EffectIcons.potion(effect)));
		}
		// Sorted once by display name, ignoring case. Filtering walks this list in order, so
		// filtered rows keep the same order.
		options.sort(Comparator.comparing(Option::name, String.CASE_INSENSITIVE_ORDER));
	}

	@Override
	protected void method_25426() {
		// The list is centred, at most 260 wide, with at least 8 pixels of margin on each side.
		// For example, a screen width of 200 gives a width of min(184, 260) = 184 at left (200 -
		// 184) / 2 = 8.
		int listWidth = Math.min(this.field_22789 - 16, 260);
		int listLeft = (this.field_22789 - listWidth) / 2;

		searchField = SearchBox.create(field_22793, listLeft, 22, listWidth, 18,
				class_2561.method_43471("entity_effects.picker.search"));
		searchField.method_1852(search);
		// refreshList uses list, which is only built below, so the responder is attached after the
		// restored text is set.
		searchField.method_1863(s -> {
			search = s;
			refreshList();
		});
		this.method_37063(searchField);
		this.method_48265(searchField);

		list = new PickerList(this.field_22787, listLeft, 44, listWidth, this.field_22790 - 32);
		this.method_37063(list);
		// Fills the list once here, because restoring the query did not go through the responder.
		refreshList();

		this.method_37063(class_4185.method_46430(
				class_2561.method_43471("entity_effects.button.cancel"), b -> this.method_25419())
				.method_46434(this.field_22789 / 2 - 50, this.field_22790 - 26, 100, 20).method_46431());
	}

	private void refreshList() {
		// Trimmed and lowercased to match searchKey. A blank query keeps every option.
		String needle = search.trim().toLowerCase(Locale.ROOT);
		// Rows are rebuilt from scratch on each change, with new entry objects every time.
		list.clearAll();
		for (Option option : options) {
			if (needle.isEmpty() || option.searchKey().contains(needle)) {
				PickerEntry entry = new PickerEntry(option);
				list.addRow(entry);
				// Selection is set only when the highlighted option passes the current filter.
				if (option.id().equals(highlightId)) {
					list.method_25313(entry);
				}
			}
		}
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
		Compat.renderBackground(this, g, mouseX, mouseY, delta);
		g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
		// The border is drawn before super renders the widgets, so the field's text ends up on top
		// of it.
		SearchBox.drawBackground(g, searchField);
		super.method_25394(g, mouseX, mouseY, delta);
	}

	@Override
	public void method_25419() {
		// Returns to the parent without calling onPick. The Cancel button also ends here.
		this.field_22787.method_1507(parent);
	}

	@Environment(EnvType.CLIENT)
	private class PickerList extends CompatSelectList<PickerEntry> {

		PickerList(class_310 client, int left, int top, int width, int bottom) {
			// Rows are 32 tall to fit the icon and the two text lines drawn at y + 4 and y + 16.
			super(client, left, top, width, bottom, 32);
		}
	}

	@Environment(EnvType.CLIENT)
	private class PickerEntry extends class_4280.class_4281<PickerEntry> {
		private final Option option;

		PickerEntry(Option option) {
			this.option = option;
		}

		@Override
		public class_2561 method_37006() {
			return class_2561.method_43470(option.name());
		}

		@Override
		public void method_25343(class_332 g, int index, int y, int x, int w, int h, int mouseX, int mouseY,
				boolean hovered, float delta) {
			// The icon sits at the left. The name in white and the id in grey start at x + 22, and
			// each is cut to w - 24 so it stays inside the row.
			g.method_51427(option.icon(), x + 2, y + 5);
			g.method_25303(EffectPickerScreen.this.field_22793,
					EffectPickerScreen.this.field_22793.method_27523(option.name(), w - 24), x + 22, y + 4, 0xFFFFFF);
			g.method_25303(EffectPickerScreen.this.field_22793,
					EffectPickerScreen.this.field_22793.method_27523(option.id(), w - 24), x + 22, y + 16, 0x808080);
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			// Any mouse button picks. The callback runs before the screen closes, so the chosen id
			// is delivered before the parent is shown again.
			onPick.accept(option.id());
			EffectPickerScreen.this.method_25419();
			return true;
		}
	}
}
