/*
 * Starts the game with an empty or seeded folder. It checks which screen key 80 opens, that
 * truncated JSON files leave empty lists without blocking the workspace, and that each of the four
 * tabs draws its header.
 */
package net.bradatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void pOpensTheWorkspaceOnlyWhenNoScreenIsOpen() throws Exception {
        // Key 80 is P and 256 is Escape. The P pressed while the settings screen is open logs no
        // screen line, so six commands give five entries.
        String out = new Game(dir).run("key 80", "key 256", "config", "key 80", "key 256", "key 80");
        List<String> screens = out.lines().filter(line -> line.startsWith("screen: ")).toList();
        assertEquals(List.of("screen: Player Workspace", "screen: none", "screen: Player Workspace Settings",
                "screen: none", "screen: Player Workspace"), screens);
    }

    @Test
    void malformedFilesGiveEmptyListsAndTheWorkspaceStillOpens() throws Exception {
        Game game = new Game(dir);
        for (String name : new String[] {"bradatec_notes.json", "bradatec_calctools.json", "bradatec_pinned.json"}) {
            // Truncated JSON in each of the three list files.
            game.write(name, "[{\"title\": ");
        }
        List<List<String>> frames = Game.frames(game.run("render", "key 80", "click 300 10", "render", "click 740 10", "render"));
        // With no screen open and no pins, frame 0 draws nothing.
        assertEquals(List.of(), frames.get(0));
        // Frames 1 and 2 are the Notepad and Custom Calculators tabs, checked at the y of their
        // first rows.
        assertFalse(frames.get(1).stream().anyMatch(line -> line.startsWith("text 14 101 ")));
        assertFalse(frames.get(2).stream().anyMatch(line -> line.startsWith("text 14 73 ")));
    }

    @Test
    void eachTabDrawsItsPanel() throws Exception {
        Game game = new Game(dir);
        // Tab click points along the top edge, in the same order as the headers.
        String[] tabs = {"100 10", "300 10", "500 10", "740 10"};
        String[] headers = {"Calculator", "Notepad", "Crafting Guide", "Custom Calculators"};
        for (int i = 0; i < tabs.length; i++) {
            List<String> frame = Game.lastFrame(game.run("key 80", "click " + tabs[i], "render"));
            assertTrue(frame.contains("text 10 27 FFFFFFFF " + headers[i]), headers[i]);
        }
    }
}
