/*
 * Checks that maxNotes and maxNoteLength from the settings file cap note creation and typing.
 */
package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoteLimitsTest {
    @TempDir
    Path dir;

    @Test
    void maxNotesAndMaxNoteLengthFromTheSettings() throws Exception {
        Game game = new Game(dir);
        game.write("bradatec_config.json", "{\"maxNotes\": 2, \"maxNoteLength\": 5}");
        // Notepad tab, "+ New" three times, then the content field.
        game.run("key 80", "click 300 10", "click 100 80", "click 100 80", "click 100 80", "click 400 200", "type 1234567");
        JsonArray notes = game.json("bradatec_notes.json").getAsJsonArray();
        // The third "+ New" is refused at a limit of 2.
        assertEquals(2, notes.size());
        // Of the seven characters typed, only the first five are kept.
        assertEquals("12345", notes.get(1).getAsJsonObject().get("content").getAsString());
    }
}
