/*
 * Draws an editor for custom calculators: a scrollable tool list on the left, name and formula
 * fields on the right, and a test field. On each render of the editor, the test value is run
 * through ExpressionUtil.evaluate with the current formula. A HELP button swaps the panel for a
 * text overlay that the next click anywhere closes. Render and click code recompute the same
 * layout from the fixed bounds, and the lazily created fields take their positions from the last
 * render. Editing the name or formula marks the widget dirty, and tick writes those two values
 * back through CalcToolStorage; the test input is not stored.
 */
package net.bradatec.screen.widget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.bradatec.data.CalcToolStorage;
import net.bradatec.data.ExpressionUtil;

public class ToolsWidget {

    private final int x, y, width, height;
    /**
     * Index into CalcToolStorage.getTools(); -1 means no tool is loaded, which also blanks the
     * test result.
     */
    private int selectedToolIndex = -1;
    /**
     * First list index drawn; there is no filter, so row n shows tool scrollOffset + n.
     */
    private int scrollOffset = 0;
    private EditBox nameField;
    private EditBox formulaField;
    private EditBox inputValueField;
    /**
     * Set only by input to the name or formula field, and cleared by tick while a tool is
     * selected.
     */
    private boolean dirty = false;
    /**
     * While true, rendering shows only the header and help text, and the next click just clears
     * the flag.
     */
    private boolean showWiki = false;

    /**
     * renderWiki draws one line every 11 pixels; an empty string draws nothing and adds 3 more
     * pixels of space.
     */
    private static final String[] WIKI_LINES = {
            "How to create a calculation tool:",
            "",
            "Name: Short title (e.g. 'Nether Calc')",
            "",
            "Formula: Use 'x' as the input value",
            "  Examples:",
            "  x / 8     -> divide by 8",
            "  x * 64    -> multiply by 64",
            "  (x - 1) * 9  -> complex formula",
            "  x + 10    -> add 10",
            "",
            "Type a number below to test it.",
            "",
            "Pre-built examples are included!"
    };

    public ToolsWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(x, y, x + width, y + height, 0xCC000000);
        graphics.text(Minecraft.getInstance().font, Component.literal("Custom Calculators"), x + 5, y + 5, 0xFFFFFFFF, false);

        // The HELP button is a 35 by 15 pixel box in the top-right corner; mouseClicked tests the
        // same rectangle.
        boolean wikiHovered = mouseX >= x + width - 40 && mouseX <= x + width - 5 && mouseY >= y + 3 && mouseY <= y + 18;
        graphics.fill(x + width - 40, y + 3, x + width - 5, y + 18, wikiHovered ? 0xFF556677 : 0xFF333344);
        graphics.text(Minecraft.getInstance().font, "? HELP", x + width - 37, y + 5, 0xFFFFFFAA, false);

        // The overlay returns before initFields, so the fields may still be null here; the first
        // click creates them.
        if (showWiki) { renderWiki(graphics, mouseX, mouseY); return; }
        if (nameField == null) initFields();

        List<CalcToolStorage.CalcTool> tools = CalcToolStorage.getTools();
        int listX = x + 5;
        int listW = (int)(width * 0.3);
        // With height 300, the list runs from y + 45 to y + 255 and fits 10 rows, 18 high on a 20
        // stride, at offsets 47 to 227. The next row, at 247, would end past contentEnd at 253.
        int listY = y + 45;
        int listAreaH = height - 90;

        graphics.fill(listX, listY, listX + listW, listY + listAreaH, 0xCC222222);
        drawButton(graphics, "+ New Tool", listX, listY - 20, listW, 16, mouseX, mouseY);

        int contentEnd = listY + listAreaH - 2;
        for (int i = scrollOffset, itemY = listY + 2;
             i < tools.size() && itemY + 18 < contentEnd;
             i++, itemY += 20) {
            CalcToolStorage.CalcTool tool = tools.get(i);
            boolean hovered = mouseX >= listX && mouseX <= listX + listW && mouseY >= itemY && mouseY <= itemY + 18;
            int bgColor = i == selectedToolIndex ? 0xFF444466 : (hovered ? 0xFF333344 : 0xFF222222);
            graphics.fill(listX + 1, itemY, listX + listW - 1, itemY + 18, bgColor);

            String display = tool.getName().isEmpty() ? "Unnamed" : tool.getName();
            // Names over 20 characters show their first 20 followed by three dots.
            if (display.length() > 20) display = display.substring(0, 20) + "...";
            int color = i == selectedToolIndex ? 0xFFFFFFFF : 0xFFAAAAAA;
            graphics.text(Minecraft.getInstance().font, display, listX + 4, itemY + 4, color, false);
        }

        drawButton(graphics, "Delete", listX, listY + listAreaH - 18, listW, 16, mouseX, mouseY);

        int editX = listX + listW + 8;
        // With x 0 and width 400, editX is 133 and editW is 254.
        int editW = x + width - editX - 13;
        // Fields stack downward: name at y + 56, formula label at y + 77 and field at y + 88, test
        // box at y + 113 with its input at y + 123, and the result text at y + 143.
        int ey = y + 45;
        int lineH = 18;
        int gap = 3;

        drawLabel(graphics, "Name:", editX, ey);
        ey += 11;
        nameField.setX(editX);
        nameField.setY(ey);
        nameField.setWidth(editW);
        nameField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        ey += lineH + gap;
        drawLabel(graphics, "Formula (use x as input):", editX, ey);
        ey += 11;
        formulaField.setX(editX);
        formulaField.setY(ey);
        formulaField.setWidth(editW);
        formulaField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        ey += lineH + gap + 4;
        graphics.fill(editX - 1, ey, editX + editW + 1, ey + 42, 0xCC111133);
        drawLabel(graphics, "Test:", editX, ey);
        ey += 10;
        inputValueField.setX(editX);
        inputValueField.setY(ey);
        inputValueField.setWidth(editW);
        inputValueField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        // Recomputed every frame, so the result follows the formula and input as they are typed;
        // messages starting with '!' get the error colour.
        String resultText = computeResult();
        if (!resultText.isEmpty()) {
            int rColor = resultText.startsWith("!") ? 0xFFFF6644 : 0xFFFFFFAA;
            graphics.text(Minecraft.getInstance().font, Component.literal(resultText), editX, ey + 20, rColor, false);
        }

        // Save is 60 wide, right-aligned with the editor column, and 24 pixels above the bottom.
        int btnY = y + height - 24;
        drawButton(graphics, "Save", editX + editW - 60, btnY, 60, 18, mouseX, mouseY);
    }

    /**
     * Whole results print without decimals and others with two, in the default locale: 2.0 prints
     * as 2 and 2.5 as 2.50. Infinity, NaN and values beyond the long range fail the equality test
     * and take the two-decimal format. A non-empty output label L is prefixed as 'L: '.
     */
    private String computeResult() {
        if (selectedToolIndex < 0) return "";
        String val = inputValueField.getValue().trim();
        if (val.isEmpty()) return "";
        String formula = formulaField.getValue().trim();
        if (formula.isEmpty()) return "! No formula set";
        try {
            double input = Double.parseDouble(val);
            double result = ExpressionUtil.evaluate(formula, input);
            String resultStr = result == (long) result ? String.valueOf((long) result) : String.format("%.2f", result);
            CalcToolStorage.CalcTool tool = CalcToolStorage.getTools().get(selectedToolIndex);
            String outLabel = tool.getOutputLabel().isEmpty() ? "" : tool.getOutputLabel() + ": ";
            return outLabel + resultStr;
        } catch (NumberFormatException e) {
            return "! Enter a valid number";
        } catch (Exception e) {
            return "! Formula error";
        }
    }

    private void drawLabel(GuiGraphicsExtractor graphics, String text, int ex, int ey) {
        graphics.text(Minecraft.getInstance().font, Component.literal(text), ex, ey, 0xFF888888, false);
    }

    /**
     * The Close box is only visual, since mouseClicked closes the overlay on any click. Text
     * starts at y + 41 because ly advances before each line.
     */
    private void renderWiki(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        boolean closeHovered = mouseX >= x + width - 60 && mouseX <= x + width - 5 && mouseY >= y + 22 && mouseY <= y + 37;
        graphics.fill(x + 5, y + 22, x + width - 5, y + height - 5, 0xEE111122);
        graphics.fill(x + width - 60, y + 22, x + width - 5, y + 37, closeHovered ? 0xFF994444 : 0xFF663333);
        graphics.text(Minecraft.getInstance().font, "X Close", x + width - 55, y + 25, 0xFFFFFFFF, false);
        int ly = y + 30;
        for (String line : WIKI_LINES) {
            ly += 11;
            if (line.isEmpty()) { ly += 3; continue; }
            graphics.text(Minecraft.getInstance().font, line, x + 12, ly, 0xFFCCCCCC, false);
        }
    }

    private void drawButton(GuiGraphicsExtractor graphics, String text, int bx, int by, int bw, int bh, int mx, int my) {
        boolean hovered = mx >= bx && mx <= bx + bw && my >= by && my <= by + bh;
        graphics.fill(bx, by, bx + bw, by + bh, hovered ? 0xFF555566 : 0xFF333344);
        int tw = Minecraft.getInstance().font.width(text);
        graphics.text(Minecraft.getInstance().font, text, bx + (bw - tw) / 2, by + (bh - 8) / 2, 0xFFFFFFFF, false);
    }

    /**
     * These are placeholder bounds; each render moves and widens the fields, and hitField reads
     * whatever bounds they hold.
     */
    private void initFields() {
        Minecraft client = Minecraft.getInstance();
        nameField = new EditBox(client.font, 0, 0, 100, 16, Component.literal("Tool name"));
        formulaField = new EditBox(client.font, 0, 0, 100, 16, Component.literal("e.g. x * 64"));
        inputValueField = new EditBox(client.font, 0, 0, 100, 16, Component.literal("Enter a number"));
    }

    /**
     * While the overlay is open, any click only closes it, even one on HELP, because showWiki is
     * tested before wikiHit. Otherwise regions are tested as New, Delete, rows, Save, then fields,
     * and the first hit ends the method.
     */
    public void mouseClicked(MouseButtonEvent event) {
        if (nameField == null) initFields();
        boolean wikiHit = event.x() >= x + width - 40 && event.x() <= x + width - 5 && event.y() >= y + 3 && event.y() <= y + 18;

        if (showWiki) {
            showWiki = false;
            return;
        }
        if (wikiHit) { showWiki = true; return; }

        List<CalcToolStorage.CalcTool> tools = CalcToolStorage.getTools();
        int listX = x + 5, listW = (int)(width * 0.3), listY = y + 45, listAreaH = height - 90;

        if (event.x() >= listX && event.x() <= listX + listW && event.y() >= listY - 20 && event.y() <= listY - 4) {
            newTool(); focusNone(); return;
        }
        if (event.x() >= listX && event.x() <= listX + listW && event.y() >= listY + listAreaH - 18 && event.y() <= listY + listAreaH - 2) {
            deleteTool(); focusNone(); return;
        }
        int contentEnd = listY + listAreaH - 2;
        // Mirrors the render loop, so each tool's hit range is the same 18-pixel band that was
        // drawn for it.
        for (int i = scrollOffset, itemY = listY + 2; i < tools.size() && itemY + 18 < contentEnd; i++, itemY += 20) {
            if (event.x() >= listX && event.x() <= listX + listW && event.y() >= itemY && event.y() <= itemY + 18) {
                selectTool(i); focusNone(); return;
            }
        }
        int editX = listX + listW + 8;
        int editW = x + width - editX - 13;
        int btnY = y + height - 24;
        if (event.x() >= editX + editW - 60 && event.x() <= editX + editW && event.y() >= btnY && event.y() <= btnY + 18) {
            // Only the save depends on a selection; clearing focus and returning happen for any
            // click on the button.
            if (selectedToolIndex >= 0) saveCurrentTool(); focusNone(); return;
        }

        // Each field's focus follows its own hit, so a click outside all fields unfocuses them
        // all. Only the first hit field, in name, formula, input order, receives the click itself.
        boolean hitInput = hitField(inputValueField, event);
        boolean hitName = hitField(nameField, event);
        boolean hitFormula = hitField(formulaField, event);
        nameField.setFocused(hitName);
        formulaField.setFocused(hitFormula);
        inputValueField.setFocused(hitInput);
        if (hitName) nameField.onClick(event, false);
        else if (hitFormula) formulaField.onClick(event, false);
        else if (hitInput) inputValueField.onClick(event, false);
    }

    /**
     * Each wheel notch moves the list by one tool, turning down shows later ones. The first row is
     * kept within the list.
     */
    public void mouseScrolled(double amount) {
        // With no tools the upper bound is -1, and the outer max resets the offset to 0.
        scrollOffset = Math.max(0, Math.min(CalcToolStorage.getTools().size() - 1, scrollOffset - (int) Math.signum(amount)));
    }

    /**
     * Edges are inclusive, and the bounds are those set by the last render.
     */
    private boolean hitField(EditBox field, MouseButtonEvent event) {
        return event.x() >= field.getX() && event.x() <= field.getX() + field.getWidth()
                && event.y() >= field.getY() && event.y() <= field.getY() + field.getHeight();
    }

    private void focusNone() {
        nameField.setFocused(false);
        formulaField.setFocused(false);
        inputValueField.setFocused(false);
    }

    /**
     * Adds a tool of four empty strings, then selects the last index of the list fetched
     * afterwards, which also blanks the test field.
     */
    private void newTool() {
        CalcToolStorage.addTool(new CalcToolStorage.CalcTool("", "", "", ""));
        List<CalcToolStorage.CalcTool> tools = CalcToolStorage.getTools();
        if (!tools.isEmpty()) selectTool(tools.size() - 1);
    }

    /**
     * Needs a valid selection; afterwards none is selected, so computeResult returns empty text
     * and tick stops saving.
     */
    private void deleteTool() {
        if (selectedToolIndex < 0 || selectedToolIndex >= CalcToolStorage.getTools().size()) return;
        CalcToolStorage.deleteTool(selectedToolIndex);
        selectedToolIndex = -1;
        nameField.setValue(""); formulaField.setValue(""); inputValueField.setValue("");
    }

    /**
     * Blanking the test input means no result shows until a number is typed for this tool; the
     * output label is read only by computeResult.
     */
    private void selectTool(int index) {
        selectedToolIndex = index;
        CalcToolStorage.CalcTool tool = CalcToolStorage.getTools().get(index);
        nameField.setValue(tool.getName());
        formulaField.setValue(tool.getFormula());
        inputValueField.setValue("");
    }

    /**
     * Only the focused field gets the key; keys in the test field leave dirty unchanged, since
     * that value is not saved.
     */
    public void keyPressed(KeyEvent input) {
        if (nameField == null) return;
        if (nameField.isFocused()) { nameField.keyPressed(input); dirty = true; }
        else if (formulaField.isFocused()) { formulaField.keyPressed(input); dirty = true; }
        else if (inputValueField.isFocused()) { inputValueField.keyPressed(input); }
    }

    public void charTyped(CharacterEvent input) {
        if (nameField == null) return;
        if (nameField.isFocused()) { nameField.charTyped(input); dirty = true; }
        else if (formulaField.isFocused()) { formulaField.charTyped(input); dirty = true; }
        else if (inputValueField.isFocused()) { inputValueField.charTyped(input); }
    }

    /**
     * Returns without clearing dirty when nothing is selected. After selectTool reloads the
     * fields, the pending save compares equal and writes nothing.
     */
    public void tick() {
        if (selectedToolIndex < 0) return;
        if (dirty) { saveCurrentTool(); dirty = false; }
    }

    /**
     * Writes back only name and formula, mutating the stored CalcTool, and calls updateTool only
     * when one of them differs.
     */
    private void saveCurrentTool() {
        if (selectedToolIndex < 0 || selectedToolIndex >= CalcToolStorage.getTools().size()) return;
        CalcToolStorage.CalcTool tool = CalcToolStorage.getTools().get(selectedToolIndex);
        boolean changed = false;
        if (!tool.getName().equals(nameField.getValue())) { tool.setName(nameField.getValue()); changed = true; }
        if (!tool.getFormula().equals(formulaField.getValue())) { tool.setFormula(formulaField.getValue()); changed = true; }
        if (changed) CalcToolStorage.updateTool(selectedToolIndex, tool);
    }
}
