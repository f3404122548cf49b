// Stand-in for Mod Menu: the entrypoint type ("modmenu") that supplies a mod's settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** A mod without settings keeps this default, which opens nothing. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
