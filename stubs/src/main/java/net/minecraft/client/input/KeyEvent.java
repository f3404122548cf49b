// Stand-in for Minecraft: a key press, as a GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
