// Stand-in for Minecraft: collects what a frame draws, one line each, so that the launcher can print it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d %d %d %d %08X", x1, y1, x2, y2, color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // Only records the call as a line of text and drops the shadow flag, while Minecraft draws
        // the string, with a shadow when asked.
        drawn.add(String.format("text %d %d %08X %s", x, y, color, text));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + x + " " + y + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public List<String> drawn() { return drawn; }
}
