package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingGuideTest {
    // The Crafting tab, then a click that focuses the search field.
    private static final String OPEN = "key 80\nclick 500 10\nclick 100 55";
    // Result rows start at y 74 on a 24-pixel step; the third result for "diamond" is Diamond.
    private static final String PICK_DIAMOND = "click 100 130";
    // PIN or UNPIN in the info panel, and UNPIN beside the first pinned item.
    private static final String PIN_BUTTON = "click 810 410";
    private static final String LIST_UNPIN = "click 820 390";

    @TempDir
    Path dir;

    @Test
    void searchListsMatchesByNameAndIdAndOneLetterListsNone() throws Exception {
        Game game = new Game(dir);
        List<String> frame = Game.lastFrame(game.run(OPEN, "type diamond", "render"));
        assertTrue(frame.contains("text 34 127 FFAAAAAA Diamond (diamond)"));
        assertTrue(frame.contains("text 34 79 FFAAAAAA Block of Diamond (diamond_block)"));
        assertEquals(9, frame.stream().filter(line -> line.startsWith("item ")).count());

        frame = Game.lastFrame(game.run(OPEN, "type d", "render"));
        assertFalse(frame.stream().anyMatch(line -> line.startsWith("item ")));
    }

    @Test
    void theWheelBringsResultsPastTheListsEndAndANewSearchStartsAtTheTop() throws Exception {
        // "on" matches 18 items and 16 rows fit; two notches down show the 3rd to the 18th.
        List<List<String>> frames = Game.frames(new Game(dir).run(OPEN, "type on", "scroll 100 200 -1", "scroll 100 200 -1",
                "render", "key 259", "key 259", "type di", "render"));
        assertTrue(frames.get(0).contains("text 34 79 FFAAAAAA Block of Iron (iron_block)"));
        assertTrue(frames.get(0).contains("text 34 439 FFAAAAAA Diamond Chestplate (diamond_chestplate)"));
        assertTrue(frames.get(1).contains("text 34 79 FFAAAAAA Dirt (dirt)"));
    }

    @Test
    void pinAndUnpinFromTheInfoPanelAndThePinnedList() throws Exception {
        Game game = new Game(dir);
        List<String> frame = Game.lastFrame(game.run(OPEN, "type diamond", PICK_DIAMOND, PIN_BUTTON, "render"));
        assertEquals("[\"minecraft:diamond\"]", game.json("bradatec_pinned.json").toString());
        assertTrue(frame.contains("text 35 416 FF888888 minecraft:diamond"));
        assertTrue(frame.contains("text 806 410 FFFFFFFF UNPIN"));

        game.run(OPEN, "type diamond", PICK_DIAMOND, PIN_BUTTON);
        assertEquals("[]", game.json("bradatec_pinned.json").toString());

        game.run(OPEN, "type diamond", PICK_DIAMOND, PIN_BUTTON, LIST_UNPIN);
        assertEquals("[]", game.json("bradatec_pinned.json").toString());
    }
}
