/*
 * Drives the Notepad tab by clicks at fixed points. It checks that notes are created, edited and
 * deleted and that each change is saved without a save step. It also checks that the search
 * filters rows and that a click picks the note shown in that row, and that scrolling shifts which
 * note a row stands for.
 */
package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NotepadTest {
    private static final String NOTEPAD_TAB = "click 300 10";
    private static final String NEW = "click 100 80";
    private static final String DELETE = "click 100 389";
    private static final String TITLE = "click 400 80";
    private static final String CONTENT = "click 400 200";
    // The middle of the search field, above "+ New".
    private static final String SEARCH = "click 136 56";
    /**
     * Hits the first list row, whose text is drawn at y 101.
     */
    private static final String FIRST_ROW = "click 100 106";

    @TempDir
    Path dir;

    @Test
    void newTypeSelectDeleteAndReload() throws Exception {
        Game game = new Game(dir);
        // Frame 0 is taken right after the first "+ New", and frame 1 after clicking back to that
        // first note.
        List<List<String>> frames = Game.frames(game.run("key 80", NOTEPAD_TAB, NEW, "render", TITLE, "type Iron farm",
                CONTENT, "type at 100 64", NEW, TITLE, "type Base coords", FIRST_ROW, "render"));
        assertTrue(frames.get(0).contains("text 14 101 FFFFFFFF Untitled"));
        assertTrue(frames.get(1).contains("text 277 78 FFE0E0E0 Iron farm"));
        assertTrue(frames.get(1).contains("text 277 244 FFE0E0E0 at 100 64"));
        // The title field ends 15 pixels inside the panel's right edge at 849.
        assertTrue(frames.get(1).contains("fill 273 72 834 92 FF000000"));
        // Notes are saved in creation order, with the first at index 0.
        JsonArray notes = game.json("bradatec_notes.json").getAsJsonArray();
        assertEquals("at 100 64", notes.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("Base coords", notes.get(1).getAsJsonObject().get("title").getAsString());

        // Deletes the first note, and the next run reads the file again, so "Base coords" moves up
        // to the first row.
        game.run("key 80", NOTEPAD_TAB, FIRST_ROW, DELETE);
        List<String> frame = Game.lastFrame(game.run("key 80", NOTEPAD_TAB, "render"));
        assertTrue(frame.contains("text 14 101 FFAAAAAA Base coords"));
        assertEquals(1, game.json("bradatec_notes.json").getAsJsonArray().size());
    }

    @Test
    void searchFiltersByTitleOrContentAndRowsKeepTheirNote() throws Exception {
        Game game = new Game(dir);
        game.write("bradatec_notes.json", "[{\"title\": \"Iron farm\", \"content\": \"hopper\"}, {\"title\": \"Base coords\", \"content\": \"\"}]");
        // Frame 0 shows the list filtered by "base", and frame 1 follows a click on its first row.
        // Four backspaces then clear "base", and "HOPPER" matches the content "hopper" whatever
        // its case.
        List<List<String>> frames = Game.frames(game.run("key 80", NOTEPAD_TAB, FIRST_ROW, SEARCH, "type base", "render",
                FIRST_ROW, "render", SEARCH, "key 259", "key 259", "key 259", "key 259", "type HOPPER", "render"));
        assertTrue(frames.get(0).contains("text 14 101 FFAAAAAA Base coords"));
        assertFalse(frames.get(0).stream().anyMatch(line -> line.endsWith("Iron farm") && line.startsWith("text 14 ")));
        // No fill drawn after the search text covers it.
        List<String> afterSearch = frames.get(0).subList(frames.get(0).indexOf("text 14 52 FFE0E0E0 base"), frames.get(0).size());
        // Each fill line reads "fill x1 y1 x2 y2", so this looks for a rectangle spanning the
        // point 14,52.
        assertFalse(afterSearch.stream().map(line -> line.split(" ")).anyMatch(f -> f[0].equals("fill")
                && Integer.parseInt(f[1]) <= 14 && Integer.parseInt(f[3]) > 14 && Integer.parseInt(f[2]) <= 52 && Integer.parseInt(f[4]) > 52));
        // Filtering hides rows but leaves both notes in the file.
        assertEquals(2, game.json("bradatec_notes.json").getAsJsonArray().size());
        assertTrue(frames.get(1).contains("text 277 78 FFE0E0E0 Base coords"));
        assertTrue(frames.get(2).contains("text 14 101 FFAAAAAA Iron farm"));
    }

    @Test
    void theWheelBringsNotesPastTheListsEnd() throws Exception {
        Game game = new Game(dir);
        StringBuilder notes = new StringBuilder("[");
        // Writes 15 notes, N0 to N14, with empty content.
        for (int i = 0; i < 15; i++) notes.append(i == 0 ? "" : ",").append("{\"title\": \"N").append(i).append("\", \"content\": \"\"}");
        game.write("bradatec_notes.json", notes + "]");
        // 13 rows fit; two notches down show N2 to N14.
        List<String> frame = Game.lastFrame(game.run("key 80", NOTEPAD_TAB, "scroll 100 200 -1", "scroll 100 200 -1", FIRST_ROW, "render"));
        // Rows step 22 pixels: 101 + 12 × 22 = 365, the 13th visible row.
        assertTrue(frame.contains("text 14 365 FFAAAAAA N14"));
        // The first row now stands for N2, so its title fills the editor.
        assertTrue(frame.contains("text 277 78 FFE0E0E0 N2"));
    }
}
