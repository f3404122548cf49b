/*
 * Keeps a list of strings in bradatec_calc_history.json in the config directory. load reads the
 * file once into a static list, and every add or clear rewrites the whole file. load must run
 * first, because add and clear use the list and save does nothing until the path is set.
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

import net.fabricmc.loader.api.FabricLoader;
import net.bradatec.BradaTecMod;

public class CalcHistory {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path path;
    private static List<String> entries;

    public static void load() {
        path = FabricLoader.getInstance().getConfigDir().resolve("bradatec_calc_history.json");
        entries = new ArrayList<>();
        // entries is reset before the read, so a missing file gives an empty history.
        if (path.toFile().exists()) {
            try (FileReader reader = new FileReader(path.toFile())) {
                Type type = new TypeToken<ArrayList<String>>() {}.getType();
                List<String> loaded = GSON.fromJson(reader, type);
                // A file holding JSON null keeps the fresh empty list. A read or parse failure
                // also leaves it empty, and the next save overwrites the unreadable file.
                if (loaded != null) {
                    entries = loaded;
                }
            } catch (IOException | JsonParseException e) {
                BradaTecMod.LOGGER.error("Failed to load calc history", e);
            }
        }
    }

    public static void save() {
        // Does nothing before load has set the path.
        if (path == null) return;
        try (FileWriter writer = new FileWriter(path.toFile())) {
            GSON.toJson(entries, writer);
        } catch (IOException e) {
            BradaTecMod.LOGGER.error("Failed to save calc history", e);
        }
    }

    /**
     * Returns the live list; changes made through it reach disk only on the next add, clear or
     * save.
     */
    public static List<String> getEntries() { return entries; }

    public static void add(String entry) {
        entries.add(entry);
        save();
    }

    public static void clear() {
        entries.clear();
        save();
    }
}
