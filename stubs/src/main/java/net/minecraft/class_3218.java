/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

/** ServerWorld. */
public class class_3218 extends class_1937 {
    public class_3218(class_5819 random) {
        super(random);
    }

    /** Stand-in: an entity loads into this world, firing ENTITY_LOAD as the game does. */
    public void loadEntity(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }
}
