// Stand-in for Minecraft: one typed character.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {}
