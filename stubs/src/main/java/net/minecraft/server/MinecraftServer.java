/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

/** A server with one world and a tick counter. */
public class MinecraftServer {
    public final class_3218 overworld;
    private int ticks;

    public MinecraftServer(long seed) {
        this.overworld = new class_3218(new java.util.Random(seed)::nextDouble);
    }

    public int method_3780() {
        return ticks;
    }

    /** Stand-in: one server tick, ending with END_SERVER_TICK. */
    public void tick() {
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
