/*
 * A calculator panel with a text field, a keypad grid and the last three history lines. The field
 * is created on the first render or click. currentInput mirrors the field's text: keypad presses
 * edit currentInput and write it back into the field, while typed keys go to the field and are
 * read back from it. Pressing = evaluates the text through ExpressionUtil, records "input =
 * result" in CalcHistory and keeps the result as the new input. Rendering and click handling each
 * compute the same grid geometry, so the two must change together.
 */
package net.bradatec.screen.widget;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.bradatec.data.CalcHistory;
import net.bradatec.data.ExpressionUtil;

public class CalculatorWidget {
    private final int x, y, width, height;
    /**
     * Null until initFields runs from the first render or click. keyPressed and charTyped ignore
     * input until then.
     */
    private EditBox inputField;
    /**
     * The expression being built. The field shows it, except that an empty string is shown as 0.
     */
    private String currentInput = "";
    /**
     * Read on each render for the history panel. Only its last three entries are drawn.
     */
    private final List<String> history = CalcHistory.getEntries();

    /**
     * Rows of keypad labels. The column count is taken from the first row, so every row must have
     * the same length. The labels also serve as the action names in handleButton.
     */
    private static final String[][] BUTTONS = {
            {"1", "2", "3", "C", "AC"},
            {"4", "5", "6", "/", "*"},
            {"7", "8", "9", "-", "+"},
            {"0", "00", ".", "=", "DEL"}
    };

    public CalculatorWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (inputField == null) initFields();

        graphics.fill(x, y, x + width, y + height, 0xCC000000);
        graphics.text(Minecraft.getInstance().font, Component.literal("Calculator"), x + 5, y + 5, 0xFFFFFFFF, false);

        inputField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        // Button grid layout
        int buttonStartY = y + 65;
        int gap = 4;
        int cols = BUTTONS[0].length;
        int rows = BUTTONS.length;
        // The bottom 75 pixels are kept for the history panel. Example with width 400, height 300:
        // btnW = (400 - 28) / 5 = 74, btnH = (300 - 65 - 75 - 20) / 4 = 35, so btnW is capped to 35,
        // totalW = 191 and offsetX = x + 104.
        int btnW = (width - gap * (cols + 2)) / cols;
        int btnH = (height - (buttonStartY - y) - 75 - gap * (rows + 1)) / rows;
        if (btnW > btnH) btnW = btnH; // width never exceeds height

        int totalW = cols * btnW + (cols - 1) * gap;
        // Centres the grid horizontally. Vertically it starts 65 pixels below the top, under the
        // input field placed at y + 30 with height 28.
        int offsetX = x + (width - totalW) / 2;

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int bx = offsetX + col * (btnW + gap);
                int by = buttonStartY + row * (btnH + gap);
                // Bounds are inclusive on both edges, the same test mouseClicked uses for hits.
                boolean hovered = mouseX >= bx && mouseX <= bx + btnW && mouseY >= by && mouseY <= by + btnH;

                String label = BUTTONS[row][col];
                // Clearing keys are red, = is green, operators are blue-grey, and digits and the
                // point are grey; each is a shade lighter when hovered.
                int bgColor = switch (label) {
                    case "C", "AC", "DEL" -> hovered ? 0xFF994444 : 0xFF773333;
                    case "=" -> hovered ? 0xFF449944 : 0xFF337733;
                    case "/", "*", "-", "+" -> hovered ? 0xFF556677 : 0xFF445566;
                    default -> hovered ? 0xFF666666 : 0xFF444444;
                };
                graphics.fill(bx, by, bx + btnW, by + btnH, bgColor);

                int tw = Minecraft.getInstance().font.width(label);
                // Centres the label, taking text as 8 pixels high.
                graphics.text(Minecraft.getInstance().font, label, bx + (btnW - tw) / 2, by + (btnH - 8) / 2, 0xFFFFFFFF, false);
            }
        }

        // History panel
        if (!history.isEmpty()) {
            int hy = y + height - 75;
            graphics.text(Minecraft.getInstance().font, Component.literal("History:"), x + 10, hy, 0xFF888888, false);
            // Starts three from the end, so with five entries indices 2, 3 and 4 are drawn, each
            // 12 pixels below the previous line.
            for (int i = Math.max(0, history.size() - 3); i < history.size(); i++) {
                hy += 12;
                graphics.text(Minecraft.getInstance().font, history.get(i), x + 10, hy, 0xFFAAAAAA, false);
            }
            // Clear button
            int btnX = x + width - 80;
            boolean clearHovered = mouseX >= btnX && mouseX <= btnX + 70 && mouseY >= y + height - 20 && mouseY <= y + height - 5;
            graphics.fill(btnX, y + height - 20, btnX + 70, y + height - 5, clearHovered ? 0xFF994444 : 0xFF773333);
            graphics.text(Minecraft.getInstance().font, "Clear", btnX + 18, y + height - 17, 0xFFFFFFFF, false);
        }
    }

    private void initFields() {
        Minecraft client = Minecraft.getInstance();
        inputField = new EditBox(client.font, x + 10, y + 30, width - 20, 28, Component.literal("Input"));
        inputField.setValue("0");
    }

    public void mouseClicked(MouseButtonEvent event) {
        if (inputField == null) initFields();

        // Every click also goes to the field and focuses it, so typed keys reach the field
        // wherever the click landed.
        inputField.onClick(event, false);
        inputField.setFocused(true);

        // Check button clicks
        int buttonStartY = y + 65;
        int gap = 4;
        int cols = BUTTONS[0].length;
        int rows = BUTTONS.length;
        int btnW = (width - gap * (cols + 2)) / cols;
        int btnH = (height - (buttonStartY - y) - 75 - gap * (rows + 1)) / rows;
        if (btnW > btnH) btnW = btnH;
        int totalW = cols * btnW + (cols - 1) * gap;
        int offsetX = x + (width - totalW) / 2;

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int bx = offsetX + col * (btnW + gap);
                int by = buttonStartY + row * (btnH + gap);
                if (event.x() >= bx && event.x() <= bx + btnW && event.y() >= by && event.y() <= by + btnH) {
                    // Keys do not overlap, so the first hit wins and the history Clear button is
                    // not checked.
                    handleButton(BUTTONS[row][col]);
                    return;
                }
            }
        }

        // Clear history
        int btnX = x + width - 80;
        // Only tried when no key was hit and history exists, matching when the button is drawn.
        if (!history.isEmpty() && event.x() >= btnX && event.x() <= btnX + 70 && event.y() >= y + height - 20 && event.y() <= y + height - 5) {
            CalcHistory.clear();
        }
    }

    private void handleButton(String label) {
        switch (label) {
            case "C" -> {
                if (!currentInput.isEmpty()) {
                    // C removes the last character regardless of the cursor; DEL below removes the
                    // character before the field's cursor.
                    currentInput = currentInput.substring(0, currentInput.length() - 1);
                }
            }
            case "AC" -> currentInput = "";
            case "DEL" -> {
                if (!currentInput.isEmpty()) {
                    // Delete the character before the cursor
                    int cursor = inputField.getCursorPosition();
                    if (cursor > 0) {
                        currentInput = currentInput.substring(0, cursor - 1) + currentInput.substring(cursor);
                    }
                }
            }
            case "=" -> {
                calculate();
            }
            default -> {
                // Append digit or operator
                if (label.equals(".")) {
                    // Prevent double decimal in same number
                    String lastNum = getLastNumber();
                    // Example: 1.5 already has a point, so a second one is dropped; after 1.5+2
                    // the last number is 2, so the point is added. Returning here also skips the
                    // setValue below.
                    if (lastNum.contains(".")) return;
                }
                // Digits, 00 and operators are appended without further checks.
                currentInput = currentInput + label;
            }
        }
        // An empty input is shown as 0 in the field but stays empty in currentInput, so the next
        // key press replaces the 0 rather than following it.
        inputField.setValue(currentInput.isEmpty() ? "0" : currentInput);
    }

    /**
     * Scans back to the last operator or bracket and returns what follows it, or the whole input
     * if there is none. For example, 12+3.4 gives 3.4 and 12+ gives an empty string.
     */
    private String getLastNumber() {
        for (int i = currentInput.length() - 1; i >= 0; i--) {
            char c = currentInput.charAt(i);
            if (c == '+' || c == '-' || c == '*' || c == '/' || c == '(' || c == ')') {
                return currentInput.substring(i + 1);
            }
        }
        return currentInput;
    }

    private void calculate() {
        try {
            // An x typed into the field is read as multiplication.
            String expr = currentInput.replace('x', '*');
            double result = evaluate(expr);
            // Whole results print without decimals (6.0 gives "6"); others print with four places
            // (1/3 gives "0.3333", with a point in every locale so the next input can chain on it); NaN
            // and infinities fail the equality and go through format.
            String resultStr = result == (long) result ? String.valueOf((long) result) : String.format(Locale.ROOT, "%.4f", result);
            // Recorded before currentInput is overwritten, so the entry holds both the expression
            // and its result. The result then becomes the input, so the next key press chains on
            // it.
            CalcHistory.add(currentInput + " = " + resultStr);
            currentInput = resultStr;
            inputField.setValue(currentInput);
        } catch (Exception e) {
            currentInput = "Error";
            inputField.setValue(currentInput);
        }
    }

    private double evaluate(String expr) {
        return ExpressionUtil.evaluate(expr, 0.0);
    }

    public void keyPressed(KeyEvent input) {
        if (inputField != null) {
            inputField.keyPressed(input);
            // Read back after each key so that later keypad presses work on what was typed.
            currentInput = inputField.getValue();
        }
    }

    public void charTyped(CharacterEvent event) {
        if (inputField != null) {
            inputField.charTyped(event);
            currentInput = inputField.getValue();
        }
    }
}
