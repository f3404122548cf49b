/*
 * Opens the settings screen with the "config" command and edits its fields by clicks and keys. It
 * checks which exits keep the edits: Save and Escape do, Back does not. Empty or non-numeric input
 * leaves a setting unchanged, and an unparsable file falls back to the defaults.
 */
package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
    private static final String PIN_X = "click 400 60";
    private static final String PIN_Y = "click 400 90";
    private static final String MAX_NOTES = "click 400 120";
    private static final String SAVE_AND_CLOSE = "click 420 180";
    private static final String BACK = "click 420 460";
    /**
     * Key code 259 is Backspace, which is pressed twice here to clear the two digits of a default
     * of 10.
     */
    private static final String BACKSPACE = "key 259";

    @TempDir
    Path dir;

    @Test
    void saveBackEscapeAndBadFields() throws Exception {
        Game game = new Game(dir);
        game.write("bradatec_pinned.json", "[\"minecraft:stone\"]");
        // Pin X becomes 200; Pin Y is left empty and Max Notes is not a number, so both keep theirs.
        String out = game.run("config", PIN_X, BACKSPACE, BACKSPACE, "type 200", PIN_Y, BACKSPACE, BACKSPACE,
                MAX_NOTES, BACKSPACE, BACKSPACE, "type abc", SAVE_AND_CLOSE, "render");
        // Order is pinX, pinY, maxNotes, maxNoteLength, and only pinX has changed.
        assertEquals(List.of(200, 10, 50, 10000), settings(game));
        // With one pin saved, the first drawn line is its panel, now at x 200.
        assertEquals("fill 200 10 380 42 CC111122", Game.lastFrame(out).get(0));

        // The screen shows what was saved; Back keeps the settings as they were.
        out = game.run("config", "render", PIN_Y, BACKSPACE, BACKSPACE, "type 30", BACK);
        // The reopened screen shows the saved 200 in the Pin X field.
        assertTrue(out.contains("text 331 57 FFE0E0E0 200"));
        assertEquals(List.of(200, 10, 50, 10000), settings(game));

        // Escape, key 256, keeps the edit as Save does.
        game.run("config", PIN_Y, BACKSPACE, BACKSPACE, "type 30", "key 256");
        assertEquals(List.of(200, 30, 50, 10000), settings(game));
    }

    @Test
    void anUnreadableFileKeepsTheDefaults() throws Exception {
        Game game = new Game(dir);
        game.write("bradatec_config.json", "{ not json");
        // Fields sit 30 pixels apart from y 57, so y 147 is the fourth one, maxNoteLength, showing
        // its default.
        assertTrue(game.run("config", "render").contains("text 331 147 FFE0E0E0 10000"));
    }

    private static List<Integer> settings(Game game) throws Exception {
        JsonObject json = game.json("bradatec_config.json").getAsJsonObject();
        return List.of(json.get("pinX").getAsInt(), json.get("pinY").getAsInt(),
                json.get("maxNotes").getAsInt(), json.get("maxNoteLength").getAsInt());
    }
}
