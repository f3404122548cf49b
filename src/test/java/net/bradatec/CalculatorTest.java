package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalculatorTest {
    // The centre of each grid button.
    private static final Map<String, String> BUTTONS = Map.ofEntries(
            Map.entry("1", "275 123"), Map.entry("2", "351 123"), Map.entry("3", "427 123"), Map.entry("C", "503 123"),
            Map.entry("AC", "579 123"), Map.entry("4", "275 199"), Map.entry("/", "503 199"), Map.entry("*", "579 199"),
            Map.entry("+", "579 275"), Map.entry("5", "351 199"), Map.entry(".", "427 351"), Map.entry("=", "503 351"),
            Map.entry("DEL", "579 351"));

    @TempDir
    Path dir;

    @Test
    void buttonsTypingHistoryAndErrors() throws Exception {
        Game game = new Game(dir);
        String out = game.run("key 80",
                press("1 2 + 3 * 4 ="),
                // Chains on 24; the second "." is refused, C drops the "5" and DEL the ".".
                press("+ 1 . 5 . C DEL ="),
                press("AC + ="),
                "render",
                // Typing into the field after a click on it; its "0" is deleted first.
                press("AC"), "click 100 60", "key 259", "type 6x7", press("="));
        List<String> frame = Game.lastFrame(out);
        assertTrue(frame.contains("text 19 62 FFE0E0E0 Error"));
        assertTrue(frame.contains("text 15 395 FF888888 History:"));
        // The last row, DEL at its right, ends above the history.
        assertTrue(frame.contains("fill 543 315 615 387 FF773333"));
        assertTrue(frame.contains("text 15 407 FFAAAAAA 12+3*4 = 24"));
        assertEquals("[\"12+3*4 = 24\",\"24+1 = 25\",\"6x7 = 42\"]", game.json("bradatec_calc_history.json").toString());

        // Clear empties the history, and the panel is no longer drawn.
        frame = Game.lastFrame(game.run("key 80", "click 800 457", "render"));
        assertEquals("[]", game.json("bradatec_calc_history.json").toString());
        assertFalse(frame.contains("text 15 395 FF888888 History:"));
    }

    @Test
    void aDecimalResultChainsInALocaleWithADecimalComma() throws Exception {
        Game game = new Game(dir, "-Duser.language=de", "-Duser.country=DE");
        game.run("key 80", press("1 / 3 = + 1 ="));
        assertEquals("[\"1/3 = 0.3333\",\"0.3333+1 = 1.3333\"]", game.json("bradatec_calc_history.json").toString());
    }

    private static String press(String labels) {
        StringBuilder clicks = new StringBuilder();
        for (String label : labels.split(" ")) clicks.append(clicks.isEmpty() ? "" : "\n").append("click ").append(BUTTONS.get(label));
        return clicks.toString();
    }
}
