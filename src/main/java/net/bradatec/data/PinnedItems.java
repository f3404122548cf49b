/*
 * Keeps pinned items on disk as a list of item id strings in bradatec_pinned.json in the config
 * directory. In memory each pin is an entry holding an ItemStack, a display name and the id, which
 * the HUD draws. load rebuilds the entries by looking each id up in the item registry, and add,
 * remove and clear rewrite the file after each change. Entries are matched with
 * ItemStack.isSameItemSameComponents, so add keeps at most one entry per matching stack.
 */
package net.bradatec.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.bradatec.BradaTecMod;

public class PinnedItems {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path path;
    /**
     * Final and cleared in place, so the list returned by getAll stays the same object across
     * reloads.
     */
    private static final List<PinnedEntry> pinned = new ArrayList<>();

    public static class PinnedEntry {
        public final ItemStack stack;
        public final String name;
        public final String id;
        public PinnedEntry(ItemStack stack, String name, String id) {
            this.stack = stack;
            this.name = name;
            this.id = id;
        }
    }

    public static void load() {
        path = FabricLoader.getInstance().getConfigDir().resolve("bradatec_pinned.json");
        // Cleared first, so calling load again does not duplicate entries.
        pinned.clear();
        if (path.toFile().exists()) {
            try (FileReader reader = new FileReader(path.toFile())) {
                Type type = new TypeToken<List<String>>() {}.getType();
                List<String> ids = GSON.fromJson(reader, type);
                if (ids != null) {
                    for (String itemId : ids) {
                        Identifier itemIdParsed = Identifier.tryParse(itemId);
                        // Ids that fail to parse, or that name no registered item, are skipped.
                        // They drop out of the file on the next save, because save writes only the
                        // loaded entries.
                        if (itemIdParsed == null) continue;
                        Optional<Holder.Reference<Item>> itemRef = BuiltInRegistries.ITEM.get(itemIdParsed);
                        if (itemRef.isEmpty()) continue;
                        ItemStack stack = new ItemStack(itemRef.get());
                        // The display name is translated once here, in whatever language is active
                        // at that moment.
                        String name = Component.translatable(stack.getItem().getDescriptionId()).getString();
                        pinned.add(new PinnedEntry(stack, name, itemId));
                    }
                }
            } catch (IOException | JsonParseException e) {
                BradaTecMod.LOGGER.error("Failed to load pinned items", e);
            }
        }
    }

    public static void save() {
        // Does nothing before load has set the path.
        if (path == null) return;
        List<String> ids = new ArrayList<>();
        // Only ids are written; count and components are not, so a pin comes back after load as a
        // single default stack of that item.
        for (PinnedEntry entry : pinned) ids.add(entry.id);
        try (FileWriter writer = new FileWriter(path.toFile())) {
            GSON.toJson(ids, writer);
        } catch (IOException e) {
            BradaTecMod.LOGGER.error("Failed to save pinned items", e);
        }
    }

    public static void add(ItemStack stack, String name, String id) {
        // Any matching entry is removed before appending, so re-pinning an item moves it to the
        // end instead of adding a second row.
        pinned.removeIf(e -> ItemStack.isSameItemSameComponents(e.stack, stack));
        pinned.add(new PinnedEntry(stack, name, id));
        save();
    }

    public static void remove(ItemStack stack) {
        // Saves even when no entry matched.
        pinned.removeIf(e -> ItemStack.isSameItemSameComponents(e.stack, stack));
        save();
    }

    public static boolean contains(ItemStack stack) {
        return pinned.stream().anyMatch(e -> ItemStack.isSameItemSameComponents(e.stack, stack));
    }

    public static void clear() {
        pinned.clear();
        save();
    }

    public static boolean isEmpty() { return pinned.isEmpty(); }
    /**
     * Returns the live list, which the HUD walks on every frame; direct changes to it are not
     * saved until a later add, remove or clear.
     */
    public static List<PinnedEntry> getAll() { return pinned; }
}
