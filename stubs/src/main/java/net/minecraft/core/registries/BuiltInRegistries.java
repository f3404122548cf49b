// Stand-in for Minecraft: a few dozen vanilla items; their English names are in assets/minecraft/lang.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /**
     * getKey of an unregistered item gives null here, while Minecraft's item registry defaults to
     * minecraft:air and gives air's id.
     */
    public static final Registry<Item> ITEM = new Registry<>();

    private static final String[] BLOCKS = {
            "stone", "cobblestone", "dirt", "grass_block", "sand", "gravel", "oak_log", "oak_planks",
            "glass", "crafting_table", "furnace", "chest", "torch", "iron_block", "gold_block",
            "diamond_block", "diamond_ore", "obsidian", "tnt", "redstone_block"
    };
    private static final String[] ITEMS = {
            "stick", "coal", "iron_ingot", "gold_ingot", "diamond", "emerald", "redstone", "string",
            "wooden_pickaxe", "stone_pickaxe", "iron_pickaxe", "diamond_pickaxe", "iron_sword",
            "diamond_sword", "diamond_axe", "diamond_shovel", "diamond_helmet", "diamond_chestplate",
            "bow", "arrow", "bread", "apple", "bucket", "ender_pearl"
    };

    static {
        for (String path : BLOCKS) ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), new Item("block.minecraft." + path));
        for (String path : ITEMS) ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), new Item("item.minecraft." + path));
    }
}
