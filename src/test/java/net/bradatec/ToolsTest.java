/*
 * Drives the Custom Calculators tab by clicks at fixed points. It checks the result line for a
 * valid, a non-numeric and a missing test value or formula, and that tools are created and deleted
 * and saved with each change. It also checks that the help view closes on a click anywhere, and
 * that scrolling shifts which tool the first row selects.
 */
package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolsTest {
    private static final String TOOLS_TAB = "click 740 10";
    private static final String NAME = "click 400 85";
    private static final String FORMULA = "click 400 117";
    private static final String TEST_VALUE = "click 400 150";
    private static final String BACKSPACE = "key 259";

    @TempDir
    Path dir;

    @Test
    void testValuesFormulaErrorsAndDelete() throws Exception {
        Game game = new Game(dir);
        // Nether Distance is the first row; its formula "x / 8" is cleared, then set to "x *".
        List<List<String>> frames = Game.frames(game.run("key 80", TOOLS_TAB, "click 100 75", TEST_VALUE, "type 800", "render",
                BACKSPACE, BACKSPACE, BACKSPACE, "type abc", "render",
                FORMULA, BACKSPACE, BACKSPACE, BACKSPACE, BACKSPACE, BACKSPACE, "render",
                "type x *", TEST_VALUE, BACKSPACE, BACKSPACE, BACKSPACE, "type 5", "render"));
        // Seven rows of text are drawn at x 14, the tools present in a new folder.
        assertEquals(7, frames.get(0).stream().filter(line -> line.startsWith("text 14 ")).count());
        // The formula "x / 8" with x = 800 gives 100.
        assertTrue(frames.get(0).contains("text 271 165 FFFFFFAA Nether distance: 100"));
        // The name field ends 13 pixels inside the panel's right edge at 849.
        assertTrue(frames.get(0).contains("fill 271 78 836 94 FF000000"));
        assertTrue(frames.get(1).contains("text 271 165 FFFF6644 ! Enter a valid number"));
        assertTrue(frames.get(2).contains("text 271 165 FFFF6644 ! No formula set"));
        assertTrue(frames.get(3).contains("text 271 165 FFFF6644 ! Formula error"));
        // The formula is saved as typed even though it cannot be evaluated.
        assertEquals("x *", tool(game, 0).get("formula").getAsString());

        // Deletes the selected first tool, so the second one moves to index 0 and the list drops
        // from 7 to 6.
        game.run("key 80", TOOLS_TAB, "click 100 75", "click 100 415");
        assertEquals("Overworld Distance", tool(game, 0).get("name").getAsString());
        assertEquals(6, game.json("bradatec_calctools.json").getAsJsonArray().size());
    }

    @Test
    void newToolIsSavedAndHelpClosesOnAnyClick() throws Exception {
        Game game = new Game(dir);
        // "+" at 100,55 appends a tool at index 7. With x = 4, "x*2" shows 8, and the click at
        // 820,30 opens the help.
        List<List<String>> frames = Game.frames(game.run("key 80", TOOLS_TAB, "click 100 55", NAME, "type Double",
                FORMULA, "type x*2", TEST_VALUE, "type 4", "render", "click 820 30", "render", "click 100 300", "render"));
        JsonArray tools = game.json("bradatec_calctools.json").getAsJsonArray();
        assertEquals(8, tools.size());
        assertEquals("Double", tool(game, 7).get("name").getAsString());
        assertEquals("x*2", tool(game, 7).get("formula").getAsString());
        assertTrue(frames.get(0).contains("text 271 165 FFFFFFAA 8"));
        assertTrue(frames.get(1).contains("text 17 63 FFCCCCCC How to create a calculation tool:"));
        assertFalse(frames.get(2).contains("text 17 63 FFCCCCCC How to create a calculation tool:"));
    }

    @Test
    void theWheelBringsToolsPastTheListsEnd() throws Exception {
        Game game = new Game(dir);
        StringBuilder tools = new StringBuilder("[");
        // Twenty tools, T0 to T19, each with only a name.
        for (int i = 0; i < 20; i++) tools.append(i == 0 ? "" : ",").append("{\"name\": \"T").append(i).append("\"}");
        game.write("bradatec_calctools.json", tools + "]");
        // 17 rows fit; three notches down show T3 to T19.
        List<String> frame = Game.lastFrame(game.run("key 80", TOOLS_TAB, "scroll 100 200 -1", "scroll 100 200 -1",
                "scroll 100 200 -1", "click 100 75", "render"));
        // Rows step 20 pixels from y 73: 73 + 16 × 20 = 393, the 17th visible row.
        assertTrue(frame.contains("text 14 393 FFAAAAAA T19"));
        // After three notches the first row stands for T3.
        assertTrue(frame.contains("text 275 82 FFE0E0E0 T3"));
    }

    private static JsonObject tool(Game game, int index) throws Exception {
        return game.json("bradatec_calctools.json").getAsJsonArray().get(index).getAsJsonObject();
    }
}
