/*
 * Client initializer that listens for every screen's post-init event. For the title screen only,
 * it adds a button, 100 wide and 20 tall at the top-left corner, that opens EntityEffectsScreen
 * with the title screen as its parent.
 */
package dev.sollazo.entityeffects.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_442;

/**
 * Client entry point: adds a button to the title screen that opens
 * {@link EntityEffectsScreen}.
 */
@Environment(EnvType.CLIENT)
public class EntityEffectsClient implements ClientModInitializer {

	private static final int BUTTON_WIDTH = 100;

	@Override
	public void onInitializeClient() {
		ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
			// The listener fires after every screen's init, so this check is the only thing
			// keeping the button off other screens.
			if (screen instanceof class_442) {
				Screens.getButtons(screen).add(class_4185.method_46430(class_2561.method_43471("entity_effects.button.open"),
								b -> client.method_1507(new EntityEffectsScreen(screen)))
						.method_46434(6, 6, BUTTON_WIDTH, 20).method_46431());
			}
		});
	}
}
