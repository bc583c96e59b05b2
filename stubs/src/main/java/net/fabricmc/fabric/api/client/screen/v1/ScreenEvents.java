/* Stand-in of Fabric Loader / Fabric API for building and testing Entity Effects here; not the real library. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    /** Fired by the stand-in {@link class_437} at the end of each init. */
    public static final Event<AfterInit> AFTER_INIT = Event.of(listeners -> (client, screen, width, height) ->
            listeners.forEach(l -> l.afterInit(client, screen, width, height)));

    private ScreenEvents() {}

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
