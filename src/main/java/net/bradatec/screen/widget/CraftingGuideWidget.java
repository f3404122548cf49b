/*
 * An item search panel that lists registry items matching the typed text and lets the player pin
 * or unpin them through PinnedItems. The search field is created on the first render or click.
 * Each render compares the field's lowercased text with the last one searched and reruns the
 * registry scan when it differs, so typing triggers a search on the next frame rather than in the
 * key handlers. From top to bottom the panel stacks the search field, the results list, a pinned
 * list, a details box for the selected item and a hint line, and mouseClicked recomputes the same
 * layout to map clicks onto it.
 */
package net.bradatec.screen.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.bradatec.data.PinnedItems;

public class CraftingGuideWidget {
    private final int x, y, width, height;
    /**
     * Null until the first render or click; key events are dropped until then.
     */
    private EditBox searchField;
    /**
     * New ItemStacks for each matching item, in registry order, replaced on every search.
     */
    private final List<ItemStack> results = new ArrayList<>();
    /**
     * Index of the first result row drawn.
     */
    private int scrollOffset = 0;
    /**
     * Lowercased text of the last search. It starts empty, so an empty field never triggers a
     * search.
     */
    private String lastSearch = "";
    /**
     * The result clicked last, or null. It is kept when the search changes, and while it is set
     * the panel shows a 50-pixel details box.
     */
    private ItemStack selectedStack = null;

    public CraftingGuideWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(x, y, x + width, y + height, 0xCC000000);
        graphics.text(Minecraft.getInstance().font, Component.literal("Crafting Guide"), x + 5, y + 5, 0xFFFFFFFF, false);
        graphics.text(Minecraft.getInstance().font, Component.literal("Search items, click to pin/unpin from HUD"), x + 5, y + height - 12, 0xFF666666, false);

        if (searchField == null) initFields();
        searchField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        // Check if search changed
        String currentSearch = searchField.getValue().toLowerCase();
        if (!currentSearch.equals(lastSearch)) {
            lastSearch = currentSearch;
            searchItems(currentSearch);
        }

        // Results list
        int listX = x + 5;
        int listY = y + 50;
        int listW = width - 10;
        int itemH = 22;

        // Pinned items below the results list
        var pinned = PinnedItems.getAll();
        // The block grows by 22 pixels per pinned item, plus 2: three pinned items give 24 + 44 =
        // 68.
        int pinnedH = pinned.isEmpty() ? 0 : 24 + (pinned.size() - 1) * 22;
        int infoH = selectedStack != null ? 50 : 0;
        // The list ends where the pinned block, the details box and the 17-pixel footer begin.
        // With y 22, height 300, three pinned items and a selection, it ends at 322 - 50 - 68 - 17
        // = 187.
        int listBottom = y + height - infoH - pinnedH - 17;

        if (!pinned.isEmpty()) {
            int pinnedY = listBottom + 1;
            graphics.fill(listX, pinnedY, listX + listW, pinnedY + pinnedH - 1, 0xCC222233);
            graphics.text(Minecraft.getInstance().font, Component.literal("Pinned:"), listX + 2, pinnedY + 2, 0xFF8888FF, false);
            int piY = pinnedY + 2;
            // Each entry is a 22-pixel row with an UNPIN box at the right, the same rectangle
            // mouseClicked tests.
            for (var entry : pinned) {
                // Unpin button
                boolean unpinHovered = mouseX >= listX + listW - 44 && mouseX <= listX + listW - 2
                        && mouseY >= piY && mouseY <= piY + 18;
                graphics.fill(listX + listW - 44, piY, listX + listW - 2, piY + 18, unpinHovered ? 0xFF994444 : 0xFF773333);
                graphics.text(Minecraft.getInstance().font, "UNPIN", listX + listW - 36, piY + 4, 0xFFFFFFFF, false);
                // Icon
                graphics.item(entry.stack, listX + 2, piY);
                graphics.text(Minecraft.getInstance().font, Component.literal(entry.name), listX + 24, piY + 3, 0xFFFFAA88, false);
                graphics.text(Minecraft.getInstance().font, Component.literal(entry.id), listX + 24, piY + 11, 0xFF888866, false);
                piY += 22;
            }
        }

        graphics.fill(listX, listY, listX + listW, listBottom, 0xCC222222);

        // Rows are 24 pixels apart, starting at scrollOffset, and a row is drawn whenever its top
        // is above listBottom.
        for (int i = scrollOffset, drawY = listY + 2; i < results.size() && drawY < listBottom; drawY += itemH + 2, i++) {
            ItemStack stack = results.get(i);
            boolean hovered = mouseX >= listX && mouseX <= listX + listW && mouseY >= drawY && mouseY <= drawY + itemH;
            // Matches the selection by item and components rather than by object, since each
            // search creates new stacks.
            boolean isSelected = selectedStack != null && ItemStack.isSameItemSameComponents(stack, selectedStack);
            int bgColor = isSelected ? 0xFF444466 : (hovered ? 0xFF333344 : 0xFF222222);
            graphics.fill(listX + 1, drawY, listX + listW - 1, drawY + itemH, bgColor);

            graphics.item(stack, listX + 2, drawY + 2);
            var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            String displayName = Component.translatable(stack.getItem().getDescriptionId()).getString();
            String label = displayName + " (" + id.getPath() + ")";
            graphics.text(Minecraft.getInstance().font, label, listX + 24, drawY + 5, 0xFFAAAAAA, false);
        }

        // Selected item info
        if (selectedStack != null) {
            // The details box sits below the pinned block and reaches down to the footer.
            int infoY = listBottom + pinnedH + 1;
            graphics.fill(x + 5, infoY, x + width - 5, y + height - 15, 0xCC111122);

            // The button label shows whether the selection is already pinned; clicking the button
            // toggles that state.
            boolean pinnedAlready = PinnedItems.contains(selectedStack);
            String pinLabel = pinnedAlready ? "UNPIN" : "PIN";
            int pinW = 44;
            int pinH = 16;
            int pinBX = x + width - pinW - 6;
            int pinBY = infoY + 2;
            boolean pinHovered = mouseX >= pinBX && mouseX <= pinBX + pinW && mouseY >= pinBY && mouseY <= pinBY + pinH;
            graphics.fill(pinBX, pinBY, pinBX + pinW, pinBY + pinH, pinHovered ? 0xFF556677 : 0xFF445566);
            int tw = Minecraft.getInstance().font.width(pinLabel);
            graphics.text(Minecraft.getInstance().font, pinLabel, pinBX + (pinW - tw) / 2, pinBY + (pinH - 8) / 2, 0xFFFFFFFF, false);

            var id = BuiltInRegistries.ITEM.getKey(selectedStack.getItem());
            String name = Component.translatable(selectedStack.getItem().getDescriptionId()).getString();
            graphics.item(selectedStack, x + 8, infoY + 2);
            graphics.text(Minecraft.getInstance().font, Component.literal(name), x + 30, infoY + 2, 0xFFFFFFAA, false);
            graphics.text(Minecraft.getInstance().font, Component.literal(id.toString()), x + 30, infoY + 12, 0xFF888888, false);
        }
    }

    private void initFields() {
        Minecraft client = Minecraft.getInstance();
        searchField = new EditBox(client.font, x + 5, y + 25, width - 10, 18, Component.literal("Search items..."));
    }

    /**
     * Queries under two characters leave the list empty. Otherwise each registered item whose
     * translated, lowercased name or id path contains the query is added; for example, log matches
     * oak_log by its path.
     */
    private void searchItems(String query) {
        results.clear();
        // New results are shown from the top.
        scrollOffset = 0;
        if (query.length() < 2) return;

        for (Item entry : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(entry);
            String name = Component.translatable(entry.getDescriptionId()).getString().toLowerCase();
            if (name.contains(query) || id.getPath().contains(query)) {
                results.add(new ItemStack(entry));
            }
        }
    }

    public void mouseClicked(MouseButtonEvent event) {
        if (searchField == null) initFields();
        // Every click focuses the search field, so keys go to it wherever the click landed.
        searchField.onClick(event, false);
        searchField.setFocused(true);

        // Must repeat the layout in extractRenderState exactly, or clicks land on different
        // targets than the ones drawn.
        int listX = x + 5;
        int listY = y + 50;
        int listW = width - 10;
        int itemH = 22;

        var pinned = PinnedItems.getAll();
        int pinnedH = pinned.isEmpty() ? 0 : 24 + (pinned.size() - 1) * 22;
        int infoH = selectedStack != null ? 50 : 0;
        int listBottom = y + height - infoH - pinnedH - 17;

        // Check unpin clicks
        if (!pinned.isEmpty()) {
            int pinnedY = listBottom + 1;
            int piY = pinnedY + 2;
            for (var entry : pinned) {
                if (event.x() >= listX + listW - 44 && event.x() <= listX + listW - 2
                        && event.y() >= piY && event.y() <= piY + 18) {
                    PinnedItems.remove(entry.stack);
                    return;
                }
                piY += 22;
            }
        }

        // Check results clicks
        for (int i = scrollOffset, drawY = listY + 2; i < results.size() && drawY < listBottom; drawY += itemH + 2, i++) {
            if (event.x() >= listX && event.x() <= listX + listW && event.y() >= drawY && event.y() <= drawY + itemH) {
                // Selecting adds the 50-pixel details box, which moves listBottom up on the next
                // frame.
                selectedStack = results.get(i);
                return;
            }
        }

        // Check pin button
        if (selectedStack != null) {
            int infoY = listBottom + pinnedH + 1;
            boolean pinnedAlready = PinnedItems.contains(selectedStack);
            int pinW = 44;
            int pinBX = x + width - pinW - 6;
            int pinBY = infoY + 2;
            if (event.x() >= pinBX && event.x() <= pinBX + pinW && event.y() >= pinBY && event.y() <= pinBY + 16) {
                if (pinnedAlready) {
                    PinnedItems.remove(selectedStack);
                } else {
                    var id = BuiltInRegistries.ITEM.getKey(selectedStack.getItem());
                    String name = Component.translatable(selectedStack.getItem().getDescriptionId()).getString();
                    // Pins a copy, with the display name and full id string that the pinned list
                    // shows.
                    PinnedItems.add(selectedStack.copy(), name, id.toString());
                }
            }
        }
    }

    /**
     * Each wheel notch moves the results by one row, turning down shows later ones. The first row
     * is kept within the results.
     */
    public void mouseScrolled(double amount) {
        // With no results, the inner min gives -1 and the outer max lifts it to 0.
        scrollOffset = Math.max(0, Math.min(results.size() - 1, scrollOffset - (int) Math.signum(amount)));
    }

    public void keyPressed(KeyEvent input) {
        // Key events only edit the text; the search runs on the next render.
        if (searchField != null) searchField.keyPressed(input);
    }

    public void charTyped(CharacterEvent event) {
        if (searchField != null) searchField.charTyped(event);
    }
}
