// Stand-in for the game's start class: does the host's part for the mod. It loads the entrypoints
// named in fabric.mod.json as Fabric Loader does, then turns commands read from standard input into
// the player's key presses, typing, clicks and wheel turns, each followed by one client tick and one frame.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.locale.Language;

public class Main {
    public static void main(String[] args) throws Exception {
        // With no --gameDir, the game folder here is run, while the game's own start class
        // defaults to the working folder; the 854 by 480 size matches the game's defaults.
        new FabricLoader(Path.of(option(args, "--gameDir", "run")));
        Minecraft client = new Minecraft(Integer.parseInt(option(args, "--width", "854")),
                Integer.parseInt(option(args, "--height", "480")));

        JsonObject mod;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Language.load("minecraft");
        Language.load(mod.get("id").getAsString());
        // All main entrypoints run before any client one, as in Fabric Loader.
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (ModInitializer initializer : create(entrypoints, "main", ModInitializer.class)) initializer.onInitialize();
        for (ClientModInitializer initializer : create(entrypoints, "client", ClientModInitializer.class)) initializer.onInitializeClient();
        List<ModMenuApi> modMenu = create(entrypoints, "modmenu", ModMenuApi.class);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int mouseX = 0;
        int mouseY = 0;
        Screen shown = null;
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            Screen screen = client.gui.screen();
            boolean print = false;
            try {
                switch (words[0]) {
                    case "key" -> {
                        int key = Integer.parseInt(words[1]);
                        if (screen != null) screen.keyPressed(new KeyEvent(key));
                        else KeyMappingHelper.press(key);
                    }
                    case "type" -> {
                        if (screen != null) line.substring(Math.min(line.length(), 5)).codePoints().forEach(c -> screen.charTyped(new CharacterEvent(c)));
                    }
                    case "click" -> {
                        mouseX = Integer.parseInt(words[1]);
                        mouseY = Integer.parseInt(words[2]);
                        if (screen != null) screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY), false);
                    }
                    case "scroll" -> {
                        mouseX = Integer.parseInt(words[1]);
                        mouseY = Integer.parseInt(words[2]);
                        if (screen != null) screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
                    }
                    case "render" -> {
                        if (words.length == 3) {
                            mouseX = Integer.parseInt(words[1]);
                            mouseY = Integer.parseInt(words[2]);
                        }
                        print = true;
                    }
                    case "config" -> {
                        // Each modmenu entrypoint's screen is set in turn, with the open screen as
                        // its parent, so with several the last one stays open; Mod Menu opens only
                        // the screen of the mod picked from its list.
                        for (ModMenuApi api : modMenu) client.gui.setScreen(api.getModConfigScreenFactory().create(screen));
                    }
                    default -> {
                        System.out.println("unknown command: " + line);
                        continue;
                    }
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("bad command: " + line);
                continue;
            }

            // One client tick: the open screen's, then the listeners.
            if (client.gui.screen() != null) client.gui.screen().tick();
            // Here one tick follows each command, while the game ticks twenty times a second
            // whatever the input.
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
            if (client.gui.screen() != shown) {
                shown = client.gui.screen();
                System.out.println("screen: " + (shown == null ? "none" : shown.getTitle().getString()));
            }

            // One frame: the HUD, then the open screen over it.
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            for (HudElement element : HudElementRegistry.elements()) element.extractRenderState(graphics, DeltaTracker.ZERO);
            if (shown != null) shown.extractRenderState(graphics, mouseX, mouseY, 0f);
            if (print) {
                System.out.println("frame");
                for (String drawn : graphics.drawn()) System.out.println("  " + drawn);
            }
        }
    }

    private static String option(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) return args[i + 1];
        }
        return fallback;
    }

    private static <T> List<T> create(JsonObject entrypoints, String key, Class<T> type) throws Exception {
        List<T> created = new ArrayList<>();
        if (entrypoints.has(key)) {
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return created;
    }
}
