/*
 * Holds notes in a static list that load fills from the config directory; each note has a title,
 * content, and creation and update times in epoch milliseconds. Every add, delete or update writes
 * the whole list back. load must run before anything else, because save uses the path it sets and
 * the other methods use the list. Indexes are list positions, and out-of-range ones are ignored.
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
import net.bradatec.config.ModConfig;

/**
 * Notes kept in bradatec_notes.json. The ModConfig note limit is checked only when a note
 * is added.
 */
public class NoteStorage {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path notesPath;
    private static List<Note> notes;

    public static class Note {
        private String title;
        private String content;
        private long createdAt;
        private long updatedAt;

        public Note() {
            this("", "");
        }

        public Note(String title, String content) {
            this.title = title;
            this.content = content;
            // Two separate clock reads, so createdAt and updatedAt on a new note can differ by a
            // millisecond.
            this.createdAt = System.currentTimeMillis();
            this.updatedAt = System.currentTimeMillis();
        }

        public String getTitle() { return title; }
        /**
         * Setters refresh updatedAt but save nothing; changes reach disk only through updateNote
         * or save.
         */
        public void setTitle(String title) { this.title = title; this.updatedAt = System.currentTimeMillis(); }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; this.updatedAt = System.currentTimeMillis(); }
        public long getCreatedAt() { return createdAt; }
        public long getUpdatedAt() { return updatedAt; }
    }

    public static void load() {
        notesPath = FabricLoader.getInstance().getConfigDir().resolve("bradatec_notes.json");
        
        if (notesPath.toFile().exists()) {
            try (FileReader reader = new FileReader(notesPath.toFile())) {
                Type type = new TypeToken<ArrayList<Note>>() {}.getType();
                notes = GSON.fromJson(reader, type);
                // JSON null becomes an empty list. A read or parse failure also gives an empty
                // list, and the next successful change overwrites the file.
                if (notes == null) notes = new ArrayList<>();
            } catch (IOException | JsonParseException e) {
                BradaTecMod.LOGGER.error("Failed to load notes", e);
                notes = new ArrayList<>();
            }
        } else {
            notes = new ArrayList<>();
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(notesPath.toFile())) {
            GSON.toJson(notes, writer);
        } catch (IOException e) {
            BradaTecMod.LOGGER.error("Failed to save notes", e);
        }
    }

    public static List<Note> getNotes() {
        return notes;
    }

    public static void addNote(Note note) {
        // With a limit of 10, an eleventh note is dropped without saving and without any signal to
        // the caller.
        if (notes.size() >= ModConfig.getMaxNotes()) return;
        notes.add(note);
        save();
    }

    public static void deleteNote(int index) {
        // Out-of-range indexes return early, so nothing is saved.
        if (index < 0 || index >= notes.size()) return;
        notes.remove(index);
        save();
    }

    public static void updateNote(int index, Note note) {
        if (index < 0 || index >= notes.size()) return;
        // The given object replaces the stored one, so the note keeps whatever createdAt that
        // object holds, not the earlier note's.
        notes.set(index, note);
        save();
    }
}
