/*
 * Runs at mod initialization on both client and server, registering ConfigManager and then
 * SpawnEffects in that order, and exposes the mod id and a shared logger as static constants.
 */
package dev.sollazo.entityeffects;

import dev.sollazo.entityeffects.config.ConfigManager;
import dev.sollazo.entityeffects.spawn.SpawnEffects;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common entry point (server + client). */
public class EntityEffectsMod implements ModInitializer {

	public static final String MOD_ID = "entity_effects";
	public static final Logger LOGGER = LoggerFactory.getLogger("Entity Effects");

	@Override
	public void onInitialize() {
		ConfigManager.register();
		SpawnEffects.register();
	}
}
