/*
 * Builds a client-side editor for a per-entity list of effect entries. It lists every registered
 * entity type that has default attributes, except the player, and shows the selected type's info,
 * preview and effects. Edits go into a sorted working map copied from the live config, written
 * through index-based helpers. Structural changes set a flag that method_25393 turns into an
 * effect-list rebuild. Save, export and import run on a daemon thread behind a volatile busy flag
 * that disables those buttons. Their results reach the screen only through the client's execute
 * queue.
 */
package dev.sollazo.entityeffects.client;

import dev.sollazo.entityeffects.EntityEffectsMod;
import dev.sollazo.entityeffects.config.ConfigException;
import dev.sollazo.entityeffects.config.ConfigManager;
import dev.sollazo.entityeffects.config.EffectEntry;
import dev.sollazo.entityeffects.config.EntityEffectsConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.UnaryOperator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_370;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5135;
import net.minecraft.class_6379;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Config editor: entity types on the left with a search box and a filter,
 * the selected entity's info and effects on the right, and export/import/cancel/save at the bottom.
 *
 * <p>All geometry is recomputed in {@link #method_25426()}; file dialogs and IO run on a
 * background thread.
 */
@Environment(EnvType.CLIENT)
class EntityEffectsScreen extends class_437 {

    /**
     * Margin used at both screen edges, between the two columns and around the bottom bar.
     */
    private static final int PAD = 8;
    /**
     * The search field and filter button sit at LIST_TOP - 19 and are 18 high, so they end one
     * pixel above the list.
     */
    private static final int LIST_TOP = 40;   // below the search/filter row
    /**
     * Height of the info panel. The effects header row starts 4 below it, and the effect list
     * starts 24 below it.
     */
    private static final int INFO_HEIGHT = 64;
    /**
     * Side of the square preview box in the info panel. Info text starts PREVIEW_SIZE + 6 to the
     * right of the box's left edge.
     */
    private static final int PREVIEW_SIZE = 56;
    /** Effect row: effect | level + seconds | chance slider. */
    private static final int EFFECT_ROW_HEIGHT = 76;
    /** Duration given to newly added effects. */
    private static final int DEFAULT_DURATION_SECONDS = EffectEntry.INFINITE;
    /**
     * Text color for level or duration fields whose content fails validation. Valid fields are set
     * back to 0xE0E0E0.
     */
    private static final int INVALID_COLOR = 0xFF5555;

    /**
     * Precomputed once per entity type. searchKey is the lowercased "name id" pair, so one
     * contains() check matches either part. icon is the spawn egg stack, or the fallback stack
     * when no egg exists.
     */
    @Environment(EnvType.CLIENT)
    private record EntityRow(class_1299<?> type, String id, String name, String searchKey, class_1799 icon) {}

    /**
     * Screen shown again by method_25419, which the cancel button also calls.
     */
    private final class_437 parent;
    /**
     * Kept in case-insensitive name order. rowsById resolves selectedId back to its row while
     * rendering.
     */
    private final List<EntityRow> rows = new ArrayList<>();
    private final Map<String, EntityRow> rowsById = new HashMap<>();
    /**
     * Filled lazily by drawInfo, one entry per entity id that has been selected.
     */
    private final Map<String, EntityInfo> infoCache = new HashMap<>();
    /**
     * Optional.empty marks types that can't be previewed (not living, or creation or drawing
     * failed), so they aren't retried. Cleared in method_25432.
     */
    private final Map<class_1299<?>, Optional<class_1309>> previews = new HashMap<>();

    /** Working copy of the config, sorted by entity id. */
    private final Map<String, List<EffectEntry>> pending = new TreeMap<>();
    /**
     * Null until an entity row is clicked. It survives re-init, so refreshEntityList can reselect
     * the matching entry in the new list.
     */
    private String selectedId;
    /**
     * Kept across re-init and written back into the recreated search field.
     */
    private String search = "";
    private boolean onlyConfigured;
    /**
     * Set by select, removeEffect and import. Consumed in method_25393, which replaces the effect
     * list outside the callback that changed the data.
     */
    private boolean rebuildEffects;
    /** The next effect-list rebuild scrolls to the bottom (an effect was added). */
    private boolean scrollEffectsToEnd;
    /**
     * Written by the IO thread in its finally block and read by method_25393 on the client thread,
     * hence volatile.
     */
    private volatile boolean busy;

    /**
     * All widget fields below are recreated on every method_25426 call; older instances are not
     * reused.
     */
    private class_342 searchField;
    private EntityList entityList;
    private EffectList effectList;
    private class_4185 filterButton;
    private class_4185 addButton;
    private class_4185 exportButton;
    private class_4185 importButton;
    private class_4185 saveButton;

    /** Column geometry, computed in {@link #method_25426()} (re-init on every resize). */
    private int leftWidth;
    /**
     * Example for width 400: leftWidth = clamp(152) = 152, rightX = 8 + 152 + 8 = 168, rightWidth
     * = 400 - 8 - 168 = 224.
     */
    private int rightX;
    private int rightWidth;
    /** Effect list top: below the "Effects" header + "add" button row. */
    private int effectsTop;

    /**
     * Fills pending from the live config and builds the entity rows once. Layout waits for
     * method_25426.
     */
    EntityEffectsScreen(class_437 parent) {
        super(class_2561.method_43471("entity_effects.screen.title"));
        this.parent = parent;

        // Each list is copied, so adding, removing or replacing entries in pending leaves the live
        // config's lists untouched until save.
        EntityEffectsConfig live = ConfigManager.current();
        live.entities().forEach((id, list) -> pending.put(id, new ArrayList<>(list)));

        // A failure on one type is caught inside the lambda, so the remaining types are still
        // listed.
        class_7923.field_41177.forEach(type -> {
            try {
                // Only entity types with default attributes, excluding the player.
                if (type != class_1299.field_6097 && class_5135.method_26875(type)) {
                    class_2960 id = class_7923.field_41177.method_10221(type);
                    String name = EntityInfo.displayName(type, id);
                    class_1826 egg = class_1826.method_8019(type);
                    // The search key is lowercased with Locale.ROOT, and the needle in
                    // refreshEntityList uses the same rule, so matching is locale-independent.
                    rows.add(new EntityRow(type, id.toString(), name,
                            (name + " " + id).toLowerCase(Locale.ROOT),
                            egg != null ? new class_1799(egg) : class_1799.field_8037));
                }
            } catch (RuntimeException e) {
                // A broken third-party entity type must not take the whole GUI down.
                EntityEffectsMod.LOGGER.warn("Skipping entity type {} in the GUI",
                        class_7923.field_41177.method_10221(type), e);
            }
        });
        // List.sort is stable, so names that compare equal ignoring case keep registry order.
        rows.sort(Comparator.comparing(EntityRow::name, String.CASE_INSENSITIVE_ORDER));
        rows.forEach(r -> rowsById.put(r.id(), r));
    }

    @Override
    protected void method_25426() {
        // 38% of the width, clamped to 110..190. A width of 250 gives 95, raised to 110; a width
        // of 600 gives 228, lowered to 190.
        leftWidth = Math.max(110, Math.min(190, this.field_22789 * 38 / 100));
        rightX = PAD + leftWidth + PAD;
        rightWidth = this.field_22789 - PAD - rightX;
        // Body content ends 32 above the bottom, leaving room for the 20-high button bar at height
        // - 26.
        int bottomTop = this.field_22790 - 32;
        // With the constants, 40 + 64 + 24 = 128. The header row itself is at 108.
        effectsTop = LIST_TOP + INFO_HEIGHT + 24;   // below the info block + header row

        // Search box + filter toggle above the list.
        searchField = SearchBox.create(this.field_22793, PAD, LIST_TOP - 19, leftWidth - 62, 18,
                class_2561.method_43471("entity_effects.search"));
        // The text is restored before the responder is installed. The responder calls
        // refreshEntityList, which needs entityList, and that list is only created further down.
        searchField.method_1852(search);
        searchField.method_1863(s -> {
            search = s;
            refreshEntityList();
        });
        method_37063(searchField);
        // Toggles onlyConfigured, relabels itself through filterLabel and refilters the list. The
        // 60-wide button sits right of the field, which is leftWidth - 62 wide.
        filterButton = method_37063(class_4185
                .method_46430(filterLabel(), b -> {
                    onlyConfigured = !onlyConfigured;
                    b.method_25355(filterLabel());
                    refreshEntityList();
                })
                .method_46434(PAD + leftWidth - 60, LIST_TOP - 19, 60, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43471("entity_effects.filter.tooltip")))
                .method_46431());

        // The list spans LIST_TOP to bottomTop, the same band as the left background panel in
        // method_25394.
        entityList = new EntityList(this.field_22787, PAD, LIST_TOP, leftWidth, bottomTop);
        method_37063(entityList);
        // Header row: "+ add effect" flush right.
        int headerY = LIST_TOP + INFO_HEIGHT + 4;
        // Whether the button is active is decided in rebuildEffectList, not here, because it
        // depends on the selection.
        addButton = method_37063(class_4185
                .method_46430(class_2561.method_43471("entity_effects.effects.add"), b -> openPicker(null))
                .method_46434(rightX + rightWidth - 90, headerY, 90, 18)
                .method_46431());
        effectList = new EffectList(this.field_22787, rightX, effectsTop, rightWidth, bottomTop);
        method_37063(effectList);

        // Bottom bar: four equal-width buttons.
        int gap = 4;
        // Three 4-pixel gaps and both margins are removed before splitting. Width 400 gives (400 -
        // 16 - 12) / 4 = 93 per button.
        int buttonWidth = (this.field_22789 - 2 * PAD - 3 * gap) / 4;
        int by = this.field_22790 - 26;
        exportButton = method_37063(class_4185
                .method_46430(class_2561.method_43471("entity_effects.button.export"), b -> exportConfig())
                .method_46434(PAD, by, buttonWidth, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("entity_effects.button.export.tooltip")))
                .method_46431());
        importButton = method_37063(class_4185
                .method_46430(class_2561.method_43471("entity_effects.button.import"), b -> importConfig())
                .method_46434(PAD + buttonWidth + gap, by, buttonWidth, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("entity_effects.button.import.tooltip")))
                .method_46431());
        // The cancel button isn't stored because its state never changes.
        method_37063(class_4185
                .method_46430(class_2561.method_43471("entity_effects.button.cancel"), b -> method_25419())
                .method_46434(PAD + 2 * (buttonWidth + gap), by, buttonWidth, 20)
                .method_46431());
        saveButton = method_37063(class_4185
                .method_46430(class_2561.method_43471("entity_effects.button.save"), b -> save())
                .method_46434(PAD + 3 * (buttonWidth + gap), by, buttonWidth, 20)
                .method_46431());

        // The new lists start empty, so both are refilled from the kept search, filter, selection
        // and pending state.
        refreshEntityList();
        rebuildEffectList();
    }

    private class_2561 filterLabel() {
        return class_2561.method_43471(onlyConfigured
                ? "entity_effects.filter.set" : "entity_effects.filter.all");
    }

    // ---- state helpers --------------------------------------------------

    private List<EffectEntry> effectsOf(String id) {
        // Creates and stores an empty list on first access. pending can therefore hold empty
        // lists, which isConfigured counts as unconfigured.
        return pending.computeIfAbsent(id, k -> new ArrayList<>());
    }

    /**
     * True only when the entity has at least one entry. It drives the green dot and the
     * "configured only" filter.
     */
    private boolean isConfigured(String id) {
        List<EffectEntry> list = pending.get(id);
        return list != null && !list.isEmpty();
    }

    private EntityEffectsConfig snapshot() {
        // Called on the client thread before any background task starts, so the task receives the
        // config built from pending at click time.
        return new EntityEffectsConfig(pending);
    }

    private void select(String id) {
        // Only marks the change; the effect list is rebuilt on the next method_25393 call.
        this.selectedId = id;
        this.rebuildEffects = true;
    }

    /**
     * Replaces the entry at index with the result of change. A missing entity or an out-of-range
     * index is ignored. No rebuild is flagged, because the editing widget already shows the new
     * value.
     */
    private void updateEffect(String entityId, int index, UnaryOperator<EffectEntry> change) {
        List<EffectEntry> list = pending.get(entityId);
        if (list != null && index < list.size()) {
            list.set(index, change.apply(list.get(index)));
        }
    }

    private void removeEffect(String entityId, int index) {
        List<EffectEntry> list = pending.get(entityId);
        // Removal shifts later entries down, so every row's captured index is stale until the
        // rebuild this flag requests.
        if (list != null && index < list.size()) {
            list.remove(index);
            rebuildEffects = true;
        }
    }

    private void refreshEntityList() {
        // Trimmed and lowercased. " Zom " becomes "zom", which matches a key such as "zombie
        // minecraft:zombie". A blank needle skips the text test.
        String needle = search.trim().toLowerCase(Locale.ROOT);
        entityList.clearAll();
        for (EntityRow row : rows) {
            if (!needle.isEmpty() && !row.searchKey().contains(needle)) {
                continue;
            }
            if (onlyConfigured && !isConfigured(row.id())) {
                continue;
            }
            EntityEntry entry = new EntityEntry(row);
            entityList.addRow(entry);
            if (row.id().equals(selectedId)) {
                // Reselects the selected entity only if it survives both filters. Otherwise
                // selectedId is kept, and the right column still shows that entity.
                entityList.method_25313(entry);
            }
        }
    }

    private void rebuildEffectList() {
        // Scroll is read before clearing so the list returns to the same spot after edits or
        // removals.
        double scroll = effectList.method_25341();
        effectList.clearAll();
        if (selectedId != null) {
            List<EffectEntry> list = effectsOf(selectedId);
            for (int i = 0; i < list.size(); i++) {
                effectList.addRow(new EffectRow(selectedId, i, list.get(i)));
            }
        }
        // After an add, the value from method_25331 is used instead, as the scrollEffectsToEnd
        // field describes. The flag is then reset, so only one rebuild jumps.
        effectList.method_25307(scrollEffectsToEnd ? effectList.method_25331() : scroll);
        scrollEffectsToEnd = false;
        // Keeps "add effect" inactive while nothing is selected, matching the guard in openPicker.
        addButton.field_22763 = selectedId != null;
    }

    /** Opens the picker to replace an existing effect, or to add a new one (replacing == null). */
    private void openPicker(EffectRow replacing) {
        if (selectedId == null) {
            return;   // guard: "+" is disabled anyway while nothing is selected
        }
        // The entity id is captured now, so the picker callback edits the entity that was selected
        // when the picker opened.
        String entityId = selectedId;
        if (replacing == null) {
            // A new entry gets amplifier 0 (shown as level 1), DEFAULT_DURATION_SECONDS and a 100%
            // chance. No rebuild flag is set; the list is rebuilt by method_25426 when this screen
            // is shown again.
            field_22787.method_1507(new EffectPickerScreen(this, null,
                    effectId -> {
                        effectsOf(entityId).add(new EffectEntry(
                                effectId, 0, DEFAULT_DURATION_SECONDS, 100.0));
                        scrollEffectsToEnd = true;
                    }));
        } else {
            // The row's index is captured. withEffect swaps only the effect id, so level, duration
            // and chance carry over.
            int index = replacing.index;
            field_22787.method_1507(new EffectPickerScreen(this, replacing.entry.effectId(),
                    effectId -> updateEffect(entityId, index, e -> e.withEffect(effectId))));
        }
    }

    // ---- lifecycle ------------------------------------------------------

    @Override
    public void method_25393() {
        // The flag is cleared before the rebuild, so a request made during the rebuild isn't lost.
        if (rebuildEffects) {
            rebuildEffects = false;
            rebuildEffectList();
        }
        // No further buttons while a dialog/IO runs.
        exportButton.field_22763 = !busy;
        importButton.field_22763 = !busy;
        saveButton.field_22763 = !busy;
    }

    @Override
    public void method_25432() {
        // Drops cached preview entities and failure markers; previewEntity recreates them on
        // demand.
        previews.clear();
    }

    @Override
    public void method_25419() {
        // Returns to the parent screen without writing anything from pending.
        field_22787.method_1507(parent);
    }

    // ---- save / export / import / background IO -------------------------

    private void save() {
        // The snapshot is taken on the client thread before the thread starts; the task only sees
        // this object.
        EntityEffectsConfig snapshot = snapshot();
        runInBackground(() -> {
            try {
                ConfigManager.save(snapshot);
                toastLater(class_2561.method_43471("entity_effects.toast.saved"));
            } catch (Exception e) {
                EntityEffectsMod.LOGGER.error("Could not save config", e);
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null to the translation.
                toastLater(class_2561.method_43469("entity_effects.toast.save_failed", String.valueOf(e.getMessage())));
            }
        });
    }

    private void exportConfig() {
        EntityEffectsConfig snapshot = snapshot();
        runInBackground(() -> {
            try {
                // A null result means the dialog was cancelled. The task then returns quietly, and
                // busy is still cleared by runInBackground.
                String chosen = chooseFile(true);
                if (chosen == null) {
                    return;   // cancelled
                }
                Path target = Path.of(chosen);
                // The check ignores case. "cfg" becomes "cfg.json", "cfg.JSON" is kept, and
                // "cfg.txt" becomes "cfg.txt.json".
                if (!target.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json")) {
                    target = target.resolveSibling(target.getFileName() + ".json");
                }
                ConfigManager.export(target, snapshot);
                toastLater(class_2561.method_43469("entity_effects.toast.exported", target.getFileName().toString()));
            } catch (Exception e) {
                EntityEffectsMod.LOGGER.error("Could not export config", e);
                toastLater(class_2561.method_43469("entity_effects.toast.export_failed", String.valueOf(e.getMessage())));
            }
        });
    }

    private void importConfig() {
        runInBackground(() -> {
            try {
                String chosen = chooseFile(false);
                if (chosen == null) {
                    return;
                }
                // The file is read and parsed on the IO thread. pending and the lists are only
                // changed inside the execute callback on the client thread.
                EntityEffectsConfig imported = ConfigManager.read(Path.of(chosen));
                field_22787.execute(() -> {
                    // Replaces the working copy only; nothing is written until "Save".
                    pending.clear();
                    imported.entities().forEach((id, list) -> pending.put(id, new ArrayList<>(list)));
                    refreshEntityList();
                    rebuildEffects = true;
                    toast(class_2561.method_43471("entity_effects.toast.imported"));
                });
            } catch (ConfigException e) {
                toastLater(class_2561.method_43469("entity_effects.toast.import_failed", e.getMessage()));
            } catch (Exception e) {
                EntityEffectsMod.LOGGER.error("Could not import config", e);
                toastLater(class_2561.method_43469("entity_effects.toast.import_failed", String.valueOf(e.getMessage())));
            }
        });
    }

    /** Native file dialog (blocks — intended for background threads only). */
    private String chooseFile(boolean save) {
        // The dialog opens at the current config file's absolute path.
        String start = ConfigManager.path().toAbsolutePath().toString();
        String title = class_2561.method_43471(
                save ? "entity_effects.dialog.export" : "entity_effects.dialog.import").getString();
        String filterName = class_2561.method_43471("entity_effects.dialog.filter").getString();
        // The filter pattern and pointer buffer live in this stack frame, which stays open until
        // the dialog call returns and is released by try-with-resources.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.pointers(stack.UTF8("*.json"));
            return save
                    ? TinyFileDialogs.tinyfd_saveFileDialog(title, start, filters, filterName)
                    : TinyFileDialogs.tinyfd_openFileDialog(title, start, filters, filterName, false);
        }
    }

    /** Runs {@code task} off the render thread; the IO buttons stay disabled meanwhile. */
    private void runInBackground(Runnable task) {
        // busy is set on the calling thread before the thread starts, and cleared in finally even
        // when the task throws.
        busy = true;
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } finally {
                busy = false;
            }
        }, "EntityEffects-IO");
        // A daemon thread doesn't keep the JVM running if the game exits while a dialog is still
        // open.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * For use off the client thread: the toast is queued through the client's execute.
     */
    private void toastLater(class_2561 message) {
        class_310 mc = this.field_22787;
        mc.execute(() -> class_370.method_27024(mc.method_1566(),
                class_370.class_9037.field_47588, class_2561.method_43471("entity_effects.toast.title"), message));
    }

    /**
     * Shows the toast immediately, so it is only called from code already running via execute, as
     * in the import callback.
     */
    private void toast(class_2561 message) {
        class_370.method_27024(this.field_22787.method_1566(), class_370.class_9037.field_47588,
                class_2561.method_43471("entity_effects.toast.title"), message);
    }

    // ---- rendering ------------------------------------------------------

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Panels, headers and hints are drawn first; super.method_25394 then paints every widget
        // on top of them.
        Compat.renderBackground(this, context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, PAD, 0xFFFFFF);

        int bodyBottom = this.field_22790 - 32;
        // Three translucent panels: the whole left column, the info block, and the effects area
        // from effectsTop down.
        context.method_25294(PAD, LIST_TOP, PAD + leftWidth, bodyBottom, 0x66000000);
        context.method_25294(rightX, LIST_TOP, rightX + rightWidth,
                LIST_TOP + INFO_HEIGHT, 0x66000000);
        context.method_25294(rightX, effectsTop, rightX + rightWidth, bodyBottom, 0x66000000);

        // Right column headers.
        context.method_25303(this.field_22793, this.field_22793.method_27523(
                        class_2561.method_43471("entity_effects.effects.header").getString(), rightWidth - 94),
                rightX + 2, LIST_TOP + INFO_HEIGHT + 9, 0xFFFFFF);

        // Shown when filtering or an empty registry leaves no entity rows.
        if (entityList.method_25396().isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43471("entity_effects.list.empty"),
                    PAD + leftWidth / 2, LIST_TOP + 12, 0x808080);
        }

        EntityRow selected = selectedId == null ? null : rowsById.get(selectedId);
        drawInfo(context, selected, mouseX, mouseY);
        // With nothing selected, the list is empty and the hint asks for a selection; otherwise it
        // says the entity has no effects.
        if (effectList.method_25396().isEmpty()) {
            class_2561 hint = class_2561.method_43471(
                    selected == null ? "entity_effects.effects.select_first" : "entity_effects.effects.none");
            context.method_27534(this.field_22793, hint, rightX + rightWidth / 2, effectsTop + 12, 0x808080);
        }

        // The search box background is drawn before super.method_25394 so the field's own drawing
        // lands on top.
        SearchBox.drawBackground(context, searchField);
        super.method_25394(context, mouseX, mouseY, delta);   // widgets draw here only
    }

    /**
     * Draws the preview box, then the name and id lines and four info lines, each 10 pixels apart.
     * With by at LIST_TOP + 4 = 44, the last line sits at 94, inside the panel that ends at 104.
     */
    private void drawInfo(class_332 context, EntityRow row, int mouseX, int mouseY) {
        if (row == null) {
            // Placeholder when nothing is selected yet.
            context.method_27534(this.field_22793, class_2561.method_43471("entity_effects.effects.select_first"),
                    rightX + rightWidth / 2, LIST_TOP + 28, 0x808080);
            return;
        }
        int bx = rightX + 4;
        int by = LIST_TOP + 4;
        drawPreview(context, row, bx, by, mouseX, mouseY);

        // Built once per id and reused every frame after.
        EntityInfo info = infoCache.computeIfAbsent(row.id(),
                k -> EntityInfo.of(row.type(), class_2960.method_12829(row.id())));
        int tx = bx + PREVIEW_SIZE + 6;
        // Text width runs from tx to 4 pixels inside the panel's right edge; every line is trimmed
        // to it.
        int tw = rightX + rightWidth - tx - 4;
        int ty = by;
        context.method_25303(this.field_22793, this.field_22793.method_27523(info.name(), tw), tx, ty, 0xFFFFFF);
        ty += 10;
        context.method_25303(this.field_22793, this.field_22793.method_27523(info.id(), tw), tx, ty, 0x808080);
        for (class_2561 line : List.of(info.mod(), info.group(), info.size(), info.health())) {
            ty += 10;
            context.method_25303(this.field_22793, this.field_22793.method_27523(line.getString(), tw), tx, ty, 0xBBBBBB);
        }
    }

    /**
     * Draws the box frame, then the live entity preview. It falls back to the spawn egg or "?"
     * when there is no preview entity or drawing throws.
     */
    private void drawPreview(class_332 context, EntityRow row, int x, int y, int mouseX, int mouseY) {
        context.method_25294(x, y, x + PREVIEW_SIZE, y + PREVIEW_SIZE, 0xFF1A1A1A);
        context.method_49601(x, y, PREVIEW_SIZE, PREVIEW_SIZE, 0xFF555555);
        class_1309 entity = previewEntity(row.type());
        if (entity != null) {
            // Uses the larger of the type's two dimension fields, never below 0.5. Extent 2.0
            // gives scale (int)(39.2 / 2.0) = 19; extent 0.5 gives 78; extent 16 gives 2, raised
            // to the minimum of 4.
            float extent = Math.max(0.5F, Math.max(row.type().method_18386().field_18068,
                    row.type().method_18386().field_18067));
            int scale = Math.max(4, (int) (39.2F / extent));
            // The clip set here covers the inside of the border. The finally block undoes it on
            // success and failure alike.
            context.method_44379(x + 1, y + 1, x + PREVIEW_SIZE - 1, y + PREVIEW_SIZE - 1);
            try {
                Compat.drawEntity(context, x, y, PREVIEW_SIZE, scale, mouseX, mouseY, entity);
                return;
            } catch (RuntimeException e) {
                EntityEffectsMod.LOGGER.warn("Preview failed for {}, using icon", row.id(), e);
                // Marks the type as failed, so later frames get null from previewEntity and go
                // straight to the fallback.
                previews.put(row.type(), Optional.empty());   // don't retry every frame
            } finally {
                context.method_44380();
            }
        }
        // Fallback: the spawn egg scaled up, or a big "?" when there is no egg.
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        if (!row.icon().method_7960()) {
            // 16-pixel item art scaled 3x is 48 pixels, which fits the 56-pixel box with 4 pixels
            // on each side.
            matrices.method_46416(x + 4, y + 4, 0.0F);
            matrices.method_22905(3.0F, 3.0F, 1.0F);
            context.method_51427(row.icon(), 0, 0);
        } else {
            // Centered in the box and raised 12 pixels to offset the 3x-scaled glyph's height.
            matrices.method_22904(x + PREVIEW_SIZE / 2.0, y + PREVIEW_SIZE / 2.0 - 12.0, 0.0);
            matrices.method_22905(3.0F, 3.0F, 1.0F);
            context.method_25300(this.field_22793, "?", 0, 0, 0x808080);
        }
        matrices.method_22909();
    }

    /** Preview instance, created once per type, null without a level; {@code Optional.empty}
     *  records non-living types and failures so they aren't retried every frame. */
    private class_1309 previewEntity(class_1299<?> type) {
        // With no level loaded, nothing is cached, so creation is tried again once a level exists.
        if (field_22787.field_1687 == null) {
            return null;
        }
        // Each type is created at most once. Non-living results, runtime failures and linkage
        // errors are stored as empty.
        return previews.computeIfAbsent(type, t -> {
            try {
                class_1297 created = t.method_5883(field_22787.field_1687);
                return created instanceof class_1309 living ? Optional.of(living) : Optional.empty();
            } catch (RuntimeException | LinkageError e) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    /** Whole numbers without a decimal point: "70", "12.5". */
    private static String formatPercent(double v) {
        // 70.0 gives "70", 12.5 gives "12.5", and 12.34 gives "12.3". Locale.ROOT keeps the
        // decimal point a dot.
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    /**
     * Returns null for empty or non-numeric text. Callers treat null as invalid and color the
     * field red.
     */
    private static Integer parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- entity list ----------------------------------------------------

    @Environment(EnvType.CLIENT)
    private class EntityList extends CompatSelectList<EntityEntry> {
        EntityList(class_310 client, int x, int top, int width, int bottom) {
            // Each entity row is 32 pixels high, fitting the two text lines at y + 4 and y + 16.
            super(client, x, top, width, bottom, 32);
        }
    }

    @Environment(EnvType.CLIENT)
    private class EntityEntry extends class_4280.class_4281<EntityEntry> {
        private final EntityRow row;

        EntityEntry(EntityRow row) {
            this.row = row;
        }

        @Override
        public class_2561 method_37006() {
            return class_2561.method_43470(row.name());
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int w, int h,
                                 int mouseX, int mouseY, boolean hovered, float delta) {
            if (!row.icon().method_7960()) {
                context.method_51427(row.icon(), x + 2, y + 5);
            } else {
                // Same 16x16 area the egg icon would take, with a centered "?".
                context.method_25294(x + 2, y + 5, x + 18, y + 21, 0xFF2A2A2A);   // no egg: placeholder
                context.method_25300(EntityEffectsScreen.this.field_22793, "?", x + 10, y + 9, 0x808080);
            }
            // 22 pixels are reserved for the icon on the left and 12 for the configured dot on the
            // right.
            int textWidth = w - 22 - 12;   // keep clear of the "configured" dot
            context.method_25303(EntityEffectsScreen.this.field_22793,
                    EntityEffectsScreen.this.field_22793.method_27523(row.name(), textWidth),
                    x + 22, y + 4, 0xFFFFFF);
            context.method_25303(EntityEffectsScreen.this.field_22793,
                    EntityEffectsScreen.this.field_22793.method_27523(row.id(), textWidth),
                    x + 22, y + 16, 0x808080);
            // Checked against pending every frame, so the dot appears or disappears as soon as an
            // entity gets its first effect or loses its last one.
            if (EntityEffectsScreen.this.isConfigured(row.id())) {
                context.method_25303(EntityEffectsScreen.this.field_22793, "\u25CF",
                        x + w - 10, y + 9, 0x55FF55);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Updates the list's highlight and the selection, and returns true so the click counts
            // as handled.
            EntityEffectsScreen.this.entityList.method_25313(this);
            EntityEffectsScreen.this.select(row.id());
            return true;
        }
    }

    // ---- effect list ----------------------------------------------------

    @Environment(EnvType.CLIENT)
    private class EffectList extends CompatElementList<EffectRow> {
        EffectList(class_310 client, int x, int top, int width, int bottom) {
            // Every effect row has the same fixed height of 76 pixels.
            super(client, x, top, width, bottom, EFFECT_ROW_HEIGHT);
        }
    }

    /** One configured effect: effect button, remove button, level and duration fields,
     *  and the chance slider. */
    @Environment(EnvType.CLIENT)
    private class EffectRow extends class_4265.class_4266<EffectRow> {
        /**
         * entityId and index locate this row's entry in pending. entry is the value at build time
         * and isn't refreshed by edits.
         */
        private final String entityId;
        private final int index;
        private final EffectEntry entry;
        private final class_4185 effectButton;
        private final class_4185 removeButton;
        private final class_342 levelField;
        private final class_342 durationField;
        private final ChanceSlider chanceSlider;
        private final List<class_339> widgets;

        /**
         * Widgets are built at 0,0 and positioned on every render, since the row's screen position
         * changes with scrolling.
         */
        EffectRow(String entityId, int index, EffectEntry entry) {
            this.entityId = entityId;
            this.index = index;
            this.entry = entry;

            // Opens the picker in replace mode for this row.
            effectButton = class_4185.method_46430(effectLabel(entry.effectId()),
                            b -> openPicker(this))
                    .method_46434(0, 0, 100, 18)
                    .method_46436(class_7919.method_47407(class_2561.method_43471("entity_effects.effect.change.tooltip")))
                    .method_46431();
            removeButton = class_4185.method_46430(class_2561.method_43471("entity_effects.effect.remove"),
                            b -> removeEffect(entityId, index))
                    .method_46434(0, 0, 20, 18)
                    .method_46436(class_7919.method_47407(class_2561.method_43471("entity_effects.effect.remove.tooltip")))
                    .method_46431();
            class_342 level = new class_342(EntityEffectsScreen.this.field_22793, 0, 0, 28, 16,
                    class_2561.method_43471("entity_effects.effect.level"));
            // The field accepts at most three digits and shows amplifier + 1, so amplifier 0
            // appears as "1".
            level.method_1880(3);
            level.method_1890(s -> s.matches("\\d{0,3}"));
            level.method_1852(String.valueOf(entry.amplifier() + 1));
            // Only text that parses, with v - 1 passing isValidAmplifier, is written to pending.
            // Invalid text stays in the field in red, while pending keeps the last valid value.
            level.method_1863(s -> {
                Integer v = parseInt(s);
                boolean ok = v != null && EffectEntry.isValidAmplifier(v - 1);
                level.method_1868(ok ? 0xE0E0E0 : INVALID_COLOR);
                if (ok) {
                    updateEffect(entityId, index, e -> e.withAmplifier(v - 1));
                }
            });
            level.method_47400(class_7919.method_47407(class_2561.method_43471("entity_effects.effect.level.tooltip")));
            // Duration in seconds. Digits only (plus the minus sign).
            class_342 duration = new class_342(EntityEffectsScreen.this.field_22793, 0, 0, 40, 16,
                    class_2561.method_43471("entity_effects.effect.duration"));
            duration.method_1880(7);
            // An optional leading minus and up to 7 digits. A lone "-" parses to null and shows
            // red; the allowed range comes from isValidDuration.
            duration.method_1890(s -> s.matches("-?\\d{0,7}"));
            duration.method_1852(String.valueOf(entry.durationSeconds()));
            duration.method_1863(s -> {
                Integer v = parseInt(s);
                boolean ok = v != null && EffectEntry.isValidDuration(v);
                duration.method_1868(ok ? 0xE0E0E0 : INVALID_COLOR);
                if (ok) {
                    updateEffect(entityId, index, e -> e.withDuration(v));
                }
            });
            duration.method_47400(class_7919.method_47407(class_2561.method_43471("entity_effects.effect.duration.tooltip")));
            levelField = level;
            durationField = duration;
            // The slider starts from the stored percentage, which its constructor divides by 100.
            chanceSlider = new ChanceSlider(entry.chancePercent());
            chanceSlider.method_47400(class_7919.method_47407(class_2561.method_43471("entity_effects.effect.chance.tooltip")));
            // This list drives both manual rendering and both child-list overrides.
            widgets = List.of(effectButton, removeButton, levelField, durationField, chanceSlider);
        }

        /** Effects arrive from the (shareable) config file — never assume they're valid. */
        private class_2561 effectLabel(String effectId) {
            // An unparsable or unregistered effect id produces a red "missing" label that shows
            // the raw id, instead of failing.
            class_2960 id = class_2960.method_12829(effectId);
            Optional<class_1291> effect = id == null
                    ? Optional.empty() : class_7923.field_41174.method_17966(id);
            return effect
                    .map(e -> class_2561.method_43471(e.method_5567()))
                    .orElseGet(() -> class_2561.method_43469("entity_effects.effect.missing", effectId)
                            .method_27692(class_124.field_1061));
        }

        /**
         * Same lookup as effectLabel. An unknown effect gets the fallback stack.
         */
        private class_1799 icon() {
            class_2960 id = class_2960.method_12829(entry.effectId());
            Optional<class_1291> effect = id == null
                    ? Optional.empty() : class_7923.field_41174.method_17966(id);
            return effect.map(EffectIcons::potion).orElse(class_1799.field_8037);
        }

        @Override
        public void method_25343(class_332 context, int rowIndex, int y, int x, int w, int h,
                                 int mouseX, int mouseY, boolean hovered, float delta) {
            // Example for w = 224: the effect button starts at x + 20 and is 224 - 44 = 180 wide,
            // and the 20-wide remove button starts at x + 204.
            context.method_51427(icon(), x, y + 3);
            effectButton.method_46421(x + 20);
            effectButton.method_46419(y + 4);
            effectButton.method_25358(w - 20 - 24);
            removeButton.method_46421(x + w - 20);
            removeButton.method_46419(y + 4);

            // Second line: level field, then the duration label and field.
            int line2 = y + 27;
            context.method_27535(EntityEffectsScreen.this.field_22793,
                    class_2561.method_43471("entity_effects.effect.level"), x, line2 + 4, 0xAAAAAA);
            levelField.method_46421(x + 13);
            levelField.method_46419(line2);
            class_2561 secondsLabel = class_2561.method_43471("entity_effects.effect.duration");
            int secondsX = x + 47;
            // The duration field starts 4 pixels after the label, so its position follows the
            // translated label's width.
            int durationX = secondsX + EntityEffectsScreen.this.field_22793.method_27525(secondsLabel) + 4;
            context.method_27535(EntityEffectsScreen.this.field_22793, secondsLabel, secondsX, line2 + 4, 0xAAAAAA);
            durationField.method_46421(durationX);
            durationField.method_46419(line2);
            // Fills the remaining row width, clamped to 24..44; on narrow rows it can extend past
            // the row edge.
            durationField.method_25358(Math.max(24, Math.min(44, x + w - durationX)));

            chanceSlider.method_46421(x);
            chanceSlider.method_46419(y + 47);
            chanceSlider.method_25358(w);

            // Widgets are rendered here by hand after being repositioned.
            for (class_339 widget : widgets) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
            // A faint separator across the bottom of each row.
            context.method_25294(x, y + h - 2, x + w, y + h - 1, 0x22FFFFFF);
        }

        @Override
        public List<? extends class_364> method_25396() {
            // The same five-widget list serves both overrides.
            return widgets;
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return widgets;
        }

        /** Slider: 0–100 %, one decimal, applied on every change. */
        @Environment(EnvType.CLIENT)
        private class ChanceSlider extends class_357 {
            /**
             * The stored percentage becomes a 0..1 value. method_25346 is called once so the label
             * shows the starting value.
             */
            ChanceSlider(double percent) {
                super(0, 0, 50, 20, class_2561.method_43473(), percent / 100.0);
                method_25346();
            }

            @Override
            protected void method_25346() {
                // Rounds to one decimal: a value of 0.1234 gives round(123.4) / 10 = 12.3, shown
                // as "12.3"; 0.7 gives 70.0, shown as "70".
                method_25355(class_2561.method_43469("entity_effects.effect.chance",
                        formatPercent(Math.round(field_22753 * 1000.0) / 10.0)));
            }

            @Override
            protected void method_25344() {
                // Uses the same rounding as the label, so the stored chance always equals the
                // displayed one; it is written to pending on every change.
                double percent = Math.round(field_22753 * 1000.0) / 10.0;
                updateEffect(entityId, index, e -> e.withChance(percent));
            }
        }
    }
}
