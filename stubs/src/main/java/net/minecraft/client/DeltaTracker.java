// Stand-in for Minecraft: frame timing handed to HUD elements; the stand-in has no partial ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
