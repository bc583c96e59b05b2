package dev.sollazo.entityeffects.config;

import dev.sollazo.entityeffects.EntityEffectsMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the active config and keeps it in sync with {@code entity_effects.json}, checking the
 * file's modification time every {@link #RELOAD_POLL_TICKS} server ticks. A failed reload keeps
 * the last good config.
 */
public final class ConfigManager {

    private static final int RELOAD_POLL_TICKS = 40;

    /**
     * volatile so the tick thread and command callers see a newly published config without
     * locking. reload and save are serialized by synchronized.
     */
    private static volatile EntityEffectsConfig current = EntityEffectsConfig.DEFAULT;
    /**
     * Long.MIN_VALUE matches what modifiedTime() returns for a missing or unreadable file. If
     * creating the default fails, polls then see no change and do not retry every time.
     */
    private static volatile long lastSeenModified = Long.MIN_VALUE;

    private ConfigManager() {}

    public static EntityEffectsConfig current() {
        return current;
    }

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("entity_effects.json");
    }

    public static void register() {
        reload();
        // Pick up hand-edits within ~2 s.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The modification time is read only when method_3780() is a multiple of
            // RELOAD_POLL_TICKS, not on every tick.
            if (server.method_3780() % RELOAD_POLL_TICKS == 0) {
                if (modifiedTime() != lastSeenModified) reload();
            }
        });
    }

    /** (Re)loads the file, replacing the active config only when it parses. Safe to call anytime. */
    public static synchronized void reload() {
        Path file = path();
        if (!Files.exists(file)) {
            try {
                write(file, EntityEffectsConfig.DEFAULT);
                EntityEffectsMod.LOGGER.info("Created default config {}", file);
            } catch (IOException e) {
                EntityEffectsMod.LOGGER.error("Could not create default config {}", file, e);
            }
            // Deleting the file resets the active config to DEFAULT, even if writing the default
            // file failed.
            current = EntityEffectsConfig.DEFAULT;
            lastSeenModified = modifiedTime();
            return;
        }
        // The time is recorded before parsing, so a broken file is read once. It is not re-read
        // until its modification time changes again.
        lastSeenModified = modifiedTime();
        try {
            current = ConfigCodec.parse(Files.readString(file, StandardCharsets.UTF_8));
            EntityEffectsMod.LOGGER.info(
                    "Loaded {} ({} configured entities)", file.getFileName(), current.entities().size());
        } catch (ConfigException | IOException e) {
            EntityEffectsMod.LOGGER.error(
                    "Invalid config {}: {}. Keeping the previous settings; fix the file to reload.",
                    file, e.getMessage());
            // `current` intentionally unchanged.
        }
    }

    /** Persists {@code config} (atomically where supported) and makes it active immediately. */
    public static synchronized void save(EntityEffectsConfig config) throws IOException {
        write(path(), config);
        current = config;
        // Recording our own write's time stops the next poll from reloading the file just saved.
        lastSeenModified = modifiedTime();
    }

    /** Writes a copy to {@code target} (for export). Never changes the active config. */
    public static void export(Path target, EntityEffectsConfig config) throws IOException {
        write(target, config);
    }

    /**
     * Only parses the file. It never touches current or lastSeenModified.
     */
    public static EntityEffectsConfig read(Path source) throws IOException, ConfigException {
        return ConfigCodec.parse(Files.readString(source, StandardCharsets.UTF_8));
    }

    private static void write(Path target, EntityEffectsConfig config) throws IOException {
        // An absolute path is used so a bare relative file name still yields a parent directory to
        // create.
        Path parent = target.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        // The temp file sits beside the target, in the same directory, so the move can be atomic.
        Path tmp = target.resolveSibling(target.getFileName() + ".tmp");
        Files.writeString(tmp, ConfigCodec.serialize(config), StandardCharsets.UTF_8);
        try {
            Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException atomicFailed) {
            // Fallback for file systems without atomic moves. The replace still happens, just not
            // atomically.
            Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static long modifiedTime() {
        try {
            return Files.getLastModifiedTime(path()).toMillis();
        } catch (IOException e) {
            return Long.MIN_VALUE; // missing/unreadable -> reload will create/report
        }
    }
}
