/*
 * Starts the game client's main class in a child JVM on a fixed game folder, feeds it
 * newline-separated commands on standard input and returns its standard output. frames and
 * lastFrame cut that output into the drawn lines of each frame, while json and write read and seed
 * files in the folder's config directory, so seeding must come before the run that should see it.
 */
package net.bradatec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the mod as a user does: each run starts the launcher in a JVM of its own on one game
 * folder, types the commands into it and returns what it printed.
 */
final class Game {
    /**
     * Shared by every run of this object, so files saved by one run are loaded by the next.
     */
    private final Path dir;
    /**
     * Placed before -cp, so they reach the child JVM itself, such as the locale properties.
     */
    private final List<String> javaOptions;

    Game(Path dir, String... javaOptions) {
        this.dir = dir;
        this.javaOptions = List.of(javaOptions);
    }

    String run(String... commands) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(javaOptions);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", dir.toString()));
        // Standard error is dropped so that only standard output is parsed.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            // The trailing newline completes the last command, and closing the writer ends the
            // child's input.
            in.write(String.join("\n", commands) + "\n");
        }
        // Output is read to its end before waitFor, so a full output pipe cannot stall the child
        // while this thread waits.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    /** The drawn lines of each frame in the output. */
    static List<List<String>> frames(String out) {
        // The limit of -1 keeps a trailing empty piece, so a frame marker at the very end yields
        // an empty frame. skip(1) drops the text before the first marker, and only the lines
        // indented by two spaces that directly follow are kept. For example, "frame\n  fill 1
        // 2\nscreen: none" gives [["fill 1 2"]].
        return Arrays.stream(out.split("frame\n", -1)).skip(1)
                .map(frame -> frame.lines().takeWhile(line -> line.startsWith("  ")).map(String::trim).toList()).toList();
    }

    static List<String> lastFrame(String out) {
        List<List<String>> frames = frames(out);
        // Throws IndexOutOfBoundsException when the output holds no frame at all.
        return frames.get(frames.size() - 1);
    }

    JsonElement json(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config").resolve(name)));
    }

    void write(String name, String json) throws IOException {
        // Creates the config folder so that files can be seeded before the first run.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), json);
    }
}
