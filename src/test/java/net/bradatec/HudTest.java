/*
 * Seeds the pinned list and the panel position, then checks the exact frame drawn with no screen
 * open. Only real item ids are kept, and "stick" is drawn under the id as written. The two rows
 * sit 30 pixels apart, at item y 65 and 95, inside a panel that starts at 40,60. A second run
 * unpins through the Crafting tab and checks that the panel vanishes.
 */
package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    @TempDir
    Path dir;

    @Test
    void pinsFromTheFileAreDrawnAndUnknownIdsDropped() throws Exception {
        Game game = new Game(dir);
        game.write("bradatec_pinned.json", "[\"minecraft:iron_ingot\", \"minecraft:no_such_item\", \"Not An Id\", \"stick\"]");
        game.write("bradatec_config.json", "{\"pinX\": 40, \"pinY\": 60}");
        assertEquals(List.of(
                "fill 40 60 220 122 CC111122",
                "item 43 65 minecraft:iron_ingot",
                "text 65 63 FFFFFFAA Iron Ingot",
                "text 65 75 FF888888 minecraft:iron_ingot",
                "item 43 95 minecraft:stick",
                "text 65 93 FFFFFFAA Stick",
                "text 65 105 FF888888 stick"), Game.lastFrame(game.run("render")));

        // Unpinning the only pin through the Crafting tab leaves nothing of the panel.
        game.write("bradatec_pinned.json", "[\"minecraft:diamond\"]");
        String out = game.run("key 80", "click 500 10", "click 820 440", "key 256", "render");
        // An empty list means the frame was drawn with nothing in it.
        assertEquals(List.of(), Game.lastFrame(out));
        assertEquals("[]", game.json("bradatec_pinned.json").toString());
    }
}
