/*
 * The common entry point loads ModConfig once at start-up and logs that it is ready; the pin
 * position and note limits read elsewhere come from this load.
 */
package net.bradatec;

import net.fabricmc.api.ModInitializer;
import net.bradatec.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BradaTecMod implements ModInitializer {
    public static final String MOD_ID = "bradatec";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModConfig.load();
        LOGGER.info("Player Workspace initialized");
    }
}
