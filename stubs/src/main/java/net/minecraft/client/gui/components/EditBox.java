// Stand-in for Minecraft: a one-line text field that edits only while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    // The text starts this far in from the left edge.
    private static final int TEXT_INSET = 4;

    private final Font font;
    private String value = "";
    private int cursor;
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    /** Text past the maximum length is cut off; the cursor goes to the end. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public int getCursorPosition() { return cursor; }

    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || value.length() >= maxLength) return false;
        // The character goes in unfiltered here, while Minecraft's field drops characters not
        // allowed in chat, such as control characters.
        value = value.substring(0, cursor) + Character.toString(event.codepoint()) + value.substring(cursor);
        cursor += Character.charCount(event.codepoint());
        return true;
    }

    public boolean keyPressed(KeyEvent event) {
        if (!isFocused()) return false;
        // Only backspace and the left and right arrows are handled, while Minecraft's field also
        // handles keys such as delete, home, end, selection and clipboard shortcuts.
        switch (event.key()) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                }
            }
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
            default -> { return false; }
        }
        return true;
    }

    /** Puts the cursor before the character under the mouse, or at the nearer end. */
    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        double offset = event.x() - getX() - TEXT_INSET;
        int position = 0;
        while (position < value.length() && font.width(value.substring(0, position + 1)) <= offset) position++;
        cursor = position;
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), isFocused() ? 0xFF202040 : 0xFF000000);
        graphics.text(font, value, getX() + TEXT_INSET, getY() + (getHeight() - 8) / 2, 0xFFE0E0E0, true);
    }
}
