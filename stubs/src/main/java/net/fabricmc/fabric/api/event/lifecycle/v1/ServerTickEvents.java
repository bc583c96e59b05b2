/* Stand-in of Fabric Loader / Fabric API for building and testing Entity Effects here; not the real library. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK =
            Event.of(listeners -> server -> listeners.forEach(l -> l.onEndTick(server)));

    private ServerTickEvents() {}

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
