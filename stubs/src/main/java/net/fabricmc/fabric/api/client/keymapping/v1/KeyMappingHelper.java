// Stand-in for Fabric API: key mapping registration. Only registered mappings see key presses.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        MAPPINGS.add(mapping);
        return mapping;
    }

    /** The launcher's part: a key pressed with no screen open reaches the mappings bound to it. */
    public static void press(int key) {
        for (KeyMapping mapping : MAPPINGS) mapping.click(key);
    }
}
