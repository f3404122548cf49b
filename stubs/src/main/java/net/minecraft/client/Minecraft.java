// Stand-in for Minecraft: the client, with its font and GUI; no world, sound or network.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final Gui gui;

    /** Made once by the launcher, with the GUI size. */
    public Minecraft(int width, int height) {
        this.gui = new Gui(width, height, font);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
}
