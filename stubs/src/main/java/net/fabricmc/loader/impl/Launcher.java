/* Stand-in of the game's launcher with Fabric Loader, for running and testing Entity Effects here; not the real one. */
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Reads every {@code fabric.mod.json} on the class path, starts the mods' entry points ({@code main}, then
 * {@code client}) and, from {@link #main}, does the game's part: the title screen and the editor on the client side,
 * a ticking server that loads one entity of each living type on the server side.
 */
public final class Launcher {
    /** The game dir; {@code config/} lies in it. */
    public static volatile Path gameDir = Path.of("").toAbsolutePath();

    public static final FabricLoader LOADER = new FabricLoader() {
        @Override
        public Path getConfigDir() {
            return gameDir.resolve("config");
        }

        @Override
        public Optional<ModContainer> getModContainer(String id) {
            String name = mods().get(id);
            return name == null ? Optional.empty() : Optional.of(() -> () -> name);
        }
    };

    private static Map<String, String> names;
    private static final List<JsonObject> METADATA = new ArrayList<>();

    private Launcher() {}

    /** The loaded mods' ids, "minecraft" among them. */
    public static Set<String> modIds() {
        return mods().keySet();
    }

    private static synchronized Map<String, String> mods() {
        if (names == null) {
            names = new LinkedHashMap<>();
            names.put("minecraft", "Minecraft");
            try {
                for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                        METADATA.add(mod);
                        String id = mod.get("id").getAsString();
                        names.put(id, mod.has("name") ? mod.get("name").getAsString() : id);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return names;
    }

    /** Creates and calls every mod's {@code main} entry points, then its {@code client} ones. */
    public static void startMods() throws ReflectiveOperationException {
        mods();
        for (Object main : entryPoints("main")) ((ModInitializer) main).onInitialize();
        for (Object client : entryPoints("client")) ((ClientModInitializer) client).onInitializeClient();
    }

    private static List<Object> entryPoints(String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : METADATA) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            JsonArray classes = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
            if (classes == null) continue;
            for (var name : classes)
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return created;
    }

    /** Starts the mods; the game dir is the first argument, else the working directory. */
    public static void main(String[] args) throws ReflectiveOperationException {
        if (args.length > 0 && !args[0].isEmpty()) gameDir = Path.of(args[0]).toAbsolutePath();
        startMods();

        class_310 client = new class_310(427, 240);
        client.method_1507(new class_442());
        List<class_339> buttons = Screens.getButtons(client.currentScreen);
        System.out.println("Title screen buttons: "
                + buttons.stream().map(b -> b.getMessage().getString()).collect(Collectors.toList()));
        for (class_339 button : buttons) {
            if (button.getMessage().getString().equals("Entity Effects")) {
                client.currentScreen.method_25402(button.method_46426() + 1, button.method_46427() + 1, 0);
            }
        }
        client.tick();
        class_437 screen = client.currentScreen;
        class_332 frame = new class_332();
        screen.method_25394(frame, 0, 0, 0);
        System.out.println(screen.getClass().getSimpleName() + " shows: " + frame.texts);

        MinecraftServer server = new MinecraftServer(0L);
        for (int i = 0; i < 40; i++) server.tick();
        for (var type : class_7923.field_41177) {
            class_1297 entity = type.method_5883(server.overworld);
            if (!(entity instanceof class_1309 living)) continue;
            server.overworld.loadEntity(entity);
            List<String> effects = new ArrayList<>();
            for (class_1293 effect : living.activeEffects()) {
                effects.add(class_7923.field_41174.method_10221(effect.effect()) + " amplifier " + effect.amplifier()
                        + " for " + effect.duration() + " ticks");
            }
            System.out.println(class_7923.field_41177.method_10221(type) + " tags " + entity.method_5752()
                    + " effects " + effects);
        }
    }
}
