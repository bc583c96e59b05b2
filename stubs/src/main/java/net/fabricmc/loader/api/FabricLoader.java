/* Stand-in of Fabric Loader / Fabric API for building and testing Entity Effects here; not the real library. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.impl.Launcher;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Launcher.LOADER;
    }

    Path getConfigDir();

    Optional<ModContainer> getModContainer(String id);
}
