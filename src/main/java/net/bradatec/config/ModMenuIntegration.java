/*
 * Gives Mod Menu a settings screen for four ModConfig values: pin X and Y, maximum note count and
 * maximum note length. Fields are filled from ModConfig in init and written back by saveFields
 * only on Save & Close or Escape. Back leaves without saving. The text boxes are never added as
 * widgets, so the screen draws them itself and passes keys, typed characters and clicks to the one
 * it has marked focused.
 */
package net.bradatec.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes in the screen it opened this one from; the constructor keeps it so that
        // Back, Save and Escape can return there.
        return WorkspaceConfigScreen::new;
    }

    private static class WorkspaceConfigScreen extends Screen {
        private final Screen parent;
        private EditBox pinXField;
        private EditBox pinYField;
        private EditBox maxNotesField;
        private EditBox maxNoteLengthField;

        WorkspaceConfigScreen(Screen parent) {
            super(Component.literal("Player Workspace Settings"));
            this.parent = parent;
        }

        @Override
        protected void init() {
            // Left edge of a 200-pixel column centred on the screen; on a screen 400 wide, cx is
            // 100. extractRenderState recomputes the same values so the labels line up with the
            // fields.
            int cx = this.width / 2 - 100;
            int cy = 40;

            // Placed 30 pixels above the bottom edge; it skips saveFields, so any edits are
            // dropped.
            addRenderableWidget(Button.builder(Component.literal("< Back"), btn -> {
                Minecraft.getInstance().gui.setScreen(this.parent);
            }).bounds(cx, this.height - 30, 200, 20).build());

            // Each field sits 12 pixels below its label, and fields are 30 pixels apart. These
            // offsets must match the label positions in extractRenderState.
            pinXField = new EditBox(this.font, cx, cy + 12, 200, 18, Component.literal("Pin X"));
            pinXField.setValue(String.valueOf(ModConfig.getPinX()));

            pinYField = new EditBox(this.font, cx, cy + 42, 200, 18, Component.literal("Pin Y"));
            pinYField.setValue(String.valueOf(ModConfig.getPinY()));

            maxNotesField = new EditBox(this.font, cx, cy + 72, 200, 18, Component.literal("Max Notes"));
            maxNotesField.setValue(String.valueOf(ModConfig.getMaxNotes()));

            maxNoteLengthField = new EditBox(this.font, cx, cy + 102, 200, 18, Component.literal("Max Note Length"));
            maxNoteLengthField.setValue(String.valueOf(ModConfig.getMaxNoteLength()));

            // Starts at cy + 130, which is 10 pixels below the bottom of the last field (cy + 102
            // + 18). The 50-pixel inset centres it in the column.
            addRenderableWidget(Button.builder(Component.literal("Save & Close"), btn -> {
                saveFields();
                Minecraft.getInstance().gui.setScreen(this.parent);
            }).bounds(cx + 50, cy + 130, 100, 20).build());
        }

        @Override
        public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
            // Order matters: background first, then super draws the two registered buttons, then
            // labels and fields go on top, because the fields are drawn only here.
            extractMenuBackground(graphics);
            super.extractRenderState(graphics, mouseX, mouseY, delta);

            int cx = this.width / 2 - 100;
            int cy = 40;

            graphics.text(this.font, Component.literal("Pin X Position:"), cx, cy, 0xFF888888, false);
            pinXField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

            graphics.text(this.font, Component.literal("Pin Y Position:"), cx, cy + 30, 0xFF888888, false);
            pinYField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

            graphics.text(this.font, Component.literal("Max Notes:"), cx, cy + 60, 0xFF888888, false);
            maxNotesField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

            graphics.text(this.font, Component.literal("Max Note Length:"), cx, cy + 90, 0xFF888888, false);
            maxNoteLengthField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);
        }

        @Override
        public boolean keyPressed(KeyEvent event) {
            // Escape saves before leaving, unlike Back.
            if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
                saveFields();
                Minecraft.getInstance().gui.setScreen(this.parent);
                return true;
            }
            // Only the focused field gets the key. Focus flags are set only in mouseClicked, so a
            // field takes typing only after it has been clicked.
            if (pinXField.isFocused()) {
                pinXField.keyPressed(event);
            } else if (pinYField.isFocused()) {
                pinYField.keyPressed(event);
            } else if (maxNotesField.isFocused()) {
                maxNotesField.keyPressed(event);
            } else if (maxNoteLengthField.isFocused()) {
                maxNoteLengthField.keyPressed(event);
            }
            // Super still runs after a field has handled the key; the field's result is ignored.
            return super.keyPressed(event);
        }

        @Override
        public boolean charTyped(CharacterEvent event) {
            // Typed characters follow the same single-focus routing as keyPressed.
            if (pinXField.isFocused()) {
                pinXField.charTyped(event);
            } else if (pinYField.isFocused()) {
                pinYField.charTyped(event);
            } else if (maxNotesField.isFocused()) {
                maxNotesField.charTyped(event);
            } else if (maxNoteLengthField.isFocused()) {
                maxNoteLengthField.charTyped(event);
            }
            return super.charTyped(event);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // All four hit tests run before any focus changes. At most one can be true, because
            // each box is 18 tall and the boxes start 30 pixels apart.
            boolean hitPinX = hitField(pinXField, event);
            boolean hitPinY = hitField(pinYField, event);
            boolean hitNotes = hitField(maxNotesField, event);
            boolean hitNoteLen = hitField(maxNoteLengthField, event);

            // A click outside every field clears focus on all four, so after it keys and
            // characters reach none of them.
            pinXField.setFocused(hitPinX);
            pinYField.setFocused(hitPinY);
            maxNotesField.setFocused(hitNotes);
            maxNoteLengthField.setFocused(hitNoteLen);

            if (hitPinX) {
                pinXField.onClick(event, false);
            } else if (hitPinY) {
                pinYField.onClick(event, false);
            } else if (hitNotes) {
                maxNotesField.onClick(event, false);
            } else if (hitNoteLen) {
                maxNoteLengthField.onClick(event, false);
            }
            // Super then handles the buttons; clicks on a field reach super too.
            return super.mouseClicked(event, doubleClick);
        }

        /**
         * Bounds are inclusive on all four sides. A field 200 wide at x 100 accepts clicks from x
         * 100 to x 300.
         */
        private boolean hitField(EditBox field, MouseButtonEvent event) {
            return event.x() >= field.getX() && event.x() <= field.getX() + field.getWidth()
                    && event.y() >= field.getY() && event.y() <= field.getY() + field.getHeight();
        }

        /**
         * Each value is parsed and saved on its own, so an empty or non-integer field skips only
         * that setting and the others are still written. No range is checked here: a value such as
         * -5 parses and goes straight to ModConfig.
         */
        private void saveFields() {
            try { ModConfig.setPinX(Integer.parseInt(pinXField.getValue())); } catch (NumberFormatException ignored) {}
            try { ModConfig.setPinY(Integer.parseInt(pinYField.getValue())); } catch (NumberFormatException ignored) {}
            try { ModConfig.setMaxNotes(Integer.parseInt(maxNotesField.getValue())); } catch (NumberFormatException ignored) {}
            try { ModConfig.setMaxNoteLength(Integer.parseInt(maxNoteLengthField.getValue())); } catch (NumberFormatException ignored) {}
        }
    }
}
