package net.bradatec.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.bradatec.BradaTecMod;

/**
 * Settings kept in bradatec_config.json. Every setter rewrites the whole file, so the settings
 * screen needs no separate save.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path path;
    private static Values values = new Values();

    /**
     * The field names are the JSON keys. Gson uses the no-arg constructor, so a key missing from
     * the file keeps its default.
     */
    private static class Values {
        int pinX = 10;
        int pinY = 10;
        int maxNotes = 50;
        int maxNoteLength = 10000;
    }

    public static void load() {
        path = FabricLoader.getInstance().getConfigDir().resolve("bradatec_config.json");
        // A missing, empty or unreadable file leaves every default in place.
        values = new Values();
        if (path.toFile().exists()) {
            try (FileReader reader = new FileReader(path.toFile())) {
                Values loaded = GSON.fromJson(reader, Values.class);
                if (loaded != null) values = loaded;
            } catch (IOException | JsonParseException e) {
                BradaTecMod.LOGGER.error("Failed to load config", e);
            }
        }
    }

    private static void save() {
        if (path == null) return;
        try (FileWriter writer = new FileWriter(path.toFile())) {
            GSON.toJson(values, writer);
        } catch (IOException e) {
            BradaTecMod.LOGGER.error("Failed to save config", e);
        }
    }

    public static int getPinX() { return values.pinX; }
    public static void setPinX(int pinX) { values.pinX = pinX; save(); }
    public static int getPinY() { return values.pinY; }
    public static void setPinY(int pinY) { values.pinY = pinY; save(); }
    public static int getMaxNotes() { return values.maxNotes; }
    public static void setMaxNotes(int maxNotes) { values.maxNotes = maxNotes; save(); }
    public static int getMaxNoteLength() { return values.maxNoteLength; }
    public static void setMaxNoteLength(int maxNoteLength) { values.maxNoteLength = maxNoteLength; save(); }
}
