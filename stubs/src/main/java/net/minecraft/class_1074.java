/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.Launcher;

/** I18n: English only, from {@code assets/<mod id>/lang/en_us.json} of every mod on the class path. */
public final class class_1074 {
    private static Map<String, String> translations;

    private class_1074() {}

    public static boolean method_4663(String key) {
        return translations().containsKey(key);
    }

    /**
     * Only English files are read, once, on first use, whereas the game checks whichever language
     * is selected.
     */
    static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> all = new HashMap<>();
            try {
                for (String namespace : Launcher.modIds()) {
                    var files = class_1074.class.getClassLoader()
                            .getResources("assets/" + namespace + "/lang/en_us.json");
                    for (URL url : Collections.list(files)) {
                        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(in).getAsJsonObject()
                                    .entrySet().forEach(e -> all.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            translations = all;
        }
        return translations;
    }
}
