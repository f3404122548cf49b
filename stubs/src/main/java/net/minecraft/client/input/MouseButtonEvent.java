// Stand-in for Minecraft: a left click at a point of the GUI.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y) {}
