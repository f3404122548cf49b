// Stand-in for Minecraft: the GUI, which holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final int width;
    private final int height;
    private final Font font;
    private Screen screen;

    public Gui(int width, int height, Font font) {
        this.width = width;
        this.height = height;
        this.font = font;
    }

    public Screen screen() { return screen; }

    /** A screen that is set takes the GUI's size and font, then builds its widgets. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(width, height, font);
    }
}
