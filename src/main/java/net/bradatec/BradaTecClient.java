/*
 * Sets up the client side of the mod: it loads saved pins, registers a key mapping that defaults
 * to P, and adds a HUD element. On each client tick the key opens WorkspaceScreen, but only when
 * no other screen is showing. The HUD element draws the pinned items as a translucent list at a
 * position read from ModConfig on every frame. The HUD reads the list that PinnedItems shares, so
 * any add or remove shows up on the next frame.
 */
package net.bradatec;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.bradatec.config.ModConfig;
import net.bradatec.data.PinnedItems;
import net.bradatec.screen.WorkspaceScreen;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BradaTecClient implements ClientModInitializer {

    /**
     * Static so the tick listener registered below can poll it; it is set once in
     * onInitializeClient.
     */
    private static KeyMapping openWorkspaceKey;

    @Override
    public void onInitializeClient() {
        // Runs before the HUD element is registered, so the first frame already sees any saved
        // pins.
        PinnedItems.load();

        // Register keybind under Player Workspace category
        KeyMapping.Category wsCategory = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(BradaTecMod.MOD_ID, "category"));
        openWorkspaceKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                    "key.bradatec.open",
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_P,
                    wsCategory
                )
        );

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            // consumeClick is evaluated first and takes one buffered press per tick. A press while
            // another screen is open is still consumed and thrown away, so it cannot open the
            // workspace later.
            if (openWorkspaceKey.consumeClick() && client.gui.screen() == null) {
                client.gui.setScreen(new WorkspaceScreen());
            }
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(BradaTecMod.MOD_ID, "pinned_item"),
                (graphics, deltaTracker) -> {
                    if (!PinnedItems.isEmpty()) {
                        renderPinnedItem(graphics);
                    }
                }
        );
    }

    /**
     * Draws a panel 180 pixels wide with one 30-pixel row per entry plus 2 pixels of padding. For
     * 3 entries the panel is 3 * 30 + 2 = 92 pixels tall. Each row shows the item icon, then its
     * name, then its id underneath.
     */
    private void renderPinnedItem(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        var entries = PinnedItems.getAll();
        if (entries.isEmpty()) return;

        // Read on every frame, so values saved from the settings screen move the panel at once.
        int px = ModConfig.getPinX();
        int py = ModConfig.getPinY();
        int w = 180;
        int h = entries.size() * 30 + 2;

        // The 0xCC alpha byte makes the dark background partly see-through.
        graphics.fill(px, py, px + w, py + h, 0xCC111122);

        // Row offset starts at 2; within a row the icon sits 3 pixels down, the name 1 pixel down
        // and the id 13 pixels down.
        int yo = 2;
        for (PinnedItems.PinnedEntry entry : entries) {
            graphics.item(entry.stack, px + 3, py + yo + 3);
            graphics.text(client.font,
                    Component.literal(entry.name), px + 25, py + yo + 1, 0xFFFFFFAA, false);
            graphics.text(client.font,
                    Component.literal(entry.id), px + 25, py + yo + 13, 0xFF888888, false);
            yo += 30;
        }
    }
}
