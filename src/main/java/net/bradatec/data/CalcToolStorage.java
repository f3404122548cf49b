/*
 * Keeps user-defined calculator tools in bradatec_calctools.json in the config directory; each
 * tool is a name, an input label, a formula string and an output label. load reads the file into a
 * static list, or seeds seven defaults when the file is absent. addTool, deleteTool and updateTool
 * change that list and then rewrite the whole file. Formulas are stored as plain text and are not
 * evaluated in this class.
 */
package net.bradatec.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.bradatec.BradaTecMod;

public class CalcToolStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path path;
    private static List<CalcTool> tools;

    public static class CalcTool {
        private String name;
        private String inputLabel;
        private String formula;
        private String outputLabel;

        /**
         * Sets all four fields to empty strings; Gson can create instances through this
         * no-argument constructor when reading the file.
         */
        public CalcTool() { this("", "", "", ""); }

        public CalcTool(String name, String inputLabel, String formula, String outputLabel) {
            this.name = name;
            this.inputLabel = inputLabel;
            this.formula = formula;
            this.outputLabel = outputLabel;
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getInputLabel() { return inputLabel; }
        public void setInputLabel(String inputLabel) { this.inputLabel = inputLabel; }
        public String getFormula() { return formula; }
        public void setFormula(String formula) { this.formula = formula; }
        public String getOutputLabel() { return outputLabel; }
        public void setOutputLabel(String outputLabel) { this.outputLabel = outputLabel; }
    }

    public static void load() {
        path = FabricLoader.getInstance().getConfigDir().resolve("bradatec_calctools.json");
        if (path.toFile().exists()) {
            try (FileReader reader = new FileReader(path.toFile())) {
                Type type = new TypeToken<ArrayList<CalcTool>>() {}.getType();
                tools = GSON.fromJson(reader, type);
                // An empty file or a literal null parses to null and becomes an empty list. Unlike
                // a missing file, this does not bring back the defaults.
                if (tools == null) tools = new ArrayList<>();
            } catch (IOException | JsonParseException e) {
                BradaTecMod.LOGGER.error("Failed to load calc tools", e);
                // A read or parse failure also gives an empty list, and the next add, delete or
                // update overwrites the unreadable file.
                tools = new ArrayList<>();
            }
        } else {
            // Defaults stay in memory only; they reach disk on the first change or on an explicit
            // save.
            tools = getDefaults();
        }
    }

    private static List<CalcTool> getDefaults() {
        List<CalcTool> defaults = new ArrayList<>();
        // Defaults come in inverse pairs, such as x / 8 and x * 8, plus a lone Minutes to Seconds
        // entry.
        defaults.add(new CalcTool("Nether Distance", "Overworld distance (blocks)", "x / 8", "Nether distance"));
        defaults.add(new CalcTool("Overworld Distance", "Nether distance (blocks)", "x * 8", "Overworld distance"));
        defaults.add(new CalcTool("Items to Stacks", "Number of items", "x / 64", "Stacks (incl. remainder)"));
        defaults.add(new CalcTool("Stacks to Items", "Number of stacks", "x * 64", "Total items"));
        defaults.add(new CalcTool("Blocks to Ingots", "Block count", "x * 9", "Ingot count"));
        defaults.add(new CalcTool("Ingots to Blocks", "Ingot count", "x / 9", "Block count"));
        defaults.add(new CalcTool("Minutes to Seconds", "Minutes", "x * 60", "Seconds"));
        return defaults;
    }

    public static void save() {
        // Does nothing before load has set the path.
        if (path == null) return;
        try (FileWriter writer = new FileWriter(path.toFile())) {
            GSON.toJson(tools, writer);
        } catch (IOException e) {
            BradaTecMod.LOGGER.error("Failed to save calc tools", e);
        }
    }

    /**
     * Returns the live list; changes made through it are saved only by a later add, delete, update
     * or save.
     */
    public static List<CalcTool> getTools() { return tools; }

    public static void addTool(CalcTool tool) {
        tools.add(tool);
        save();
    }

    public static void deleteTool(int index) {
        // Out-of-range indexes, negative ones included, are ignored and nothing is saved.
        if (index < 0 || index >= tools.size()) return;
        tools.remove(index);
        save();
    }

    public static void updateTool(int index, CalcTool tool) {
        if (index < 0 || index >= tools.size()) return;
        // Replaces the entry in place, so the tool keeps its position in the list.
        tools.set(index, tool);
        save();
    }
}
