// Stand-in for Minecraft: a stack of one item. Stand-in stacks carry no components.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public ItemStack(Holder<Item> item) {
        this(item.value());
    }

    public Item getItem() { return item; }

    public ItemStack copy() { return new ItemStack(item); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item;
    }
}
