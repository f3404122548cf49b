/*
 * Draws a note-taking panel with a searchable note list on the left and title and content editors
 * on the right, and routes mouse, key and character input to them. The three text fields are built
 * lazily on the first render or click. The render and click code each recompute the same layout
 * from the fixed bounds, so the two must change together. Selecting a note copies it into the
 * editors, typing marks the widget dirty, and tick writes a changed title or content back through
 * NoteStorage.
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
import net.bradatec.config.ModConfig;
import net.bradatec.data.NoteStorage;

public class NotepadWidget {

    private final int x, y, width, height;
    private EditBox searchField;
    private EditBox titleField;
    private EditBox contentField;
    /**
     * Index into NoteStorage.getNotes(), not into the visible rows; -1 means no note is loaded
     * into the editors.
     */
    private int selectedNoteIndex = -1;
    /**
     * Index of the first note the list loop starts from; it counts every note, so a scroll step
     * over a note hidden by the search changes nothing on screen.
     */
    private int scrollOffset = 0;
    /**
     * Set by any key or character input once the fields exist, and cleared only by tick while a
     * note is selected.
     */
    private boolean dirty = false;

    public NotepadWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Background
        graphics.fill(x, y, x + width, y + height, 0xCC000000);

        // Header
        graphics.text(Minecraft.getInstance().font, Component.literal("Notepad"), x + 5, y + 5, 0xFFFFFFFF, false);

        // Initialize widgets if needed
        if (searchField == null) initFields();

        // Left panel: search + note list
        int listX = x + 5;
        // The list is 30% of the panel width, truncated: 120 pixels for width 400. mouseClicked
        // repeats the same formula for its hit tests.
        int listW = (int)(width * 0.3);
        searchField.setWidth(listW);
        searchField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        // Note list
        List<NoteStorage.Note> notes = NoteStorage.getNotes();
        // The list starts below the search field (y + 25 to y + 43), with "+ New" between them.
        int listY = y + 72;
        // The list area leaves 72 pixels above it and 68 below; for height 300 it is 160 high.
        int listAreaH = height - 140;
        graphics.fill(listX, listY, listX + listW, listY + listAreaH, 0xCC222222);

        // "New" button in list header
        drawButton(graphics, "+ New", listX, listY - 22, listW, 18, mouseX, mouseY);

        int contentEnd = listY + listAreaH - 2;
        // Rows are 20 high on a 22 stride, starting at scrollOffset. With height 300 this fits
        // rows at offsets 74 to 206, which is 7 rows.
        // Only notes matching the search get a row; a row still stands for the note's index.
        for (int i = scrollOffset, itemY = listY + 2;
             i < notes.size() && itemY + 20 < contentEnd;
             i++) {
            NoteStorage.Note note = notes.get(i);
            // A skipped note does not advance itemY, so matching notes pack together with no gaps,
            // and the loop may pass many hidden notes before the rows fill.
            if (!matchesSearch(note)) continue;
            boolean hovered = mouseX >= listX && mouseX <= listX + listW && mouseY >= itemY && mouseY <= itemY + 20;
            int bgColor = i == selectedNoteIndex ? 0xFF444466 : (hovered ? 0xFF333344 : 0xFF222222);
            graphics.fill(listX + 1, itemY, listX + listW - 1, itemY + 20, bgColor);
            String display = note.getTitle().isEmpty() ? "Untitled" : note.getTitle();
            // A 20-character title shows as its first 15 characters followed by three dots.
            if (display.length() > 15) display = display.substring(0, 15) + "...";
            int color = i == selectedNoteIndex ? 0xFFFFFFFF : 0xFFAAAAAA;
            graphics.text(Minecraft.getInstance().font, display, listX + 4, itemY + 5, color, false);
            itemY += 22;
        }

        // Delete button below list
        drawButton(graphics, "Delete", listX, listY + listAreaH - 22, listW, 18, mouseX, mouseY);

        // Right panel: title + content
        int editX = listX + listW + 10;
        // The editor column takes the remaining width minus a 15-pixel right margin: with x 0 and
        // width 400, editX is 135 and editW is 250.
        int editW = x + width - editX - 15;
        // The fields are repositioned every frame, and mouseClicked reads these bounds for its
        // focus hit tests.
        titleField.setX(editX);
        titleField.setY(y + 50);
        titleField.setWidth(editW);
        titleField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        contentField.setX(editX);
        contentField.setY(y + 85);
        contentField.setWidth(editW);
        // Starting at y + 85 with height - 165 rows, the content box ends 80 pixels above the
        // bottom, the same edge as the dark backing fill.
        contentField.setHeight(height - 165);
        graphics.fill(editX - 1, y + 83, editX + editW + 1, y + height - 80, 0xCC111111);
        contentField.extractWidgetRenderState(graphics, mouseX, mouseY, delta);

        // Save button
        int btnY = y + height - 60;
        drawButton(graphics, "Save", editX, btnY, 70, 20, mouseX, mouseY);
    }

    /**
     * Hover uses inclusive edges, and vertical centring assumes text 8 pixels high, so an 18-high
     * button puts its label 5 pixels below its top.
     */
    private void drawButton(GuiGraphicsExtractor graphics, String text, int bx, int by, int bw, int bh, int mx, int my) {
        boolean hovered = mx >= bx && mx <= bx + bw && my >= by && my <= by + bh;
        graphics.fill(bx, by, bx + bw, by + bh, hovered ? 0xFF555566 : 0xFF333344);
        int tw = Minecraft.getInstance().font.width(text);
        graphics.text(Minecraft.getInstance().font, text, bx + (bw - tw) / 2, by + (bh - 8) / 2, 0xFFFFFFFF, false);
    }

    private void initFields() {
        Minecraft client = Minecraft.getInstance();
        // Title and content get placeholder bounds that the first render replaces; a click before
        // any render hit-tests against these.
        searchField = new EditBox(client.font, x + 5, y + 25, (int)(width * 0.3), 18, Component.literal("Search"));
        titleField = new EditBox(client.font, 0, 0, 100, 20, Component.literal("Title"));
        contentField = new EditBox(client.font, 0, 0, 100, 100, Component.literal("Content"));
        // Only the content field takes the configured Max Note Length. The title and search fields
        // keep EditBox's default length limit.
        contentField.setMaxLength(ModConfig.getMaxNoteLength());
    }

    /**
     * Regions are tested in a fixed order (New, Delete, list rows, Save, then the text fields),
     * and the first hit ends the method. The row loop must match the render loop exactly,
     * including skipping non-matching notes without advancing itemY, or clicks would select the
     * wrong note.
     */
    public void mouseClicked(MouseButtonEvent event) {
        if (searchField == null) initFields();

        List<NoteStorage.Note> notes = NoteStorage.getNotes();

        // New button
        int listX = x + 5, listW = (int)(width * 0.3), listY = y + 72, listAreaH = height - 140;
        // The range listY - 22 to listY - 4 is the New button's 18-pixel height as drawn, edges
        // inclusive.
        if (event.x() >= listX && event.x() <= listX + listW && event.y() >= listY - 22 && event.y() <= listY - 4) {
            newNote();
            focusNone();
            return;
        }
        // Delete button
        if (event.x() >= listX && event.x() <= listX + listW && event.y() >= listY + listAreaH - 22 && event.y() <= listY + listAreaH - 4) {
            deleteNote();
            focusNone();
            return;
        }
        // List item click
        int contentEnd = listY + listAreaH - 2;
        for (int i = scrollOffset, itemY = listY + 2; i < notes.size() && itemY + 20 < contentEnd; i++) {
            if (!matchesSearch(notes.get(i))) continue;
            if (event.x() >= listX && event.x() <= listX + listW && event.y() >= itemY && event.y() <= itemY + 20) {
                // Passes the note's index in the full list, so the selection is right however the
                // search filters the rows.
                selectNote(i);
                focusNone();
                return;
            }
            itemY += 22;
        }
        // Save button
        int editX = listX + listW + 10;
        int btnY = y + height - 60;
        if (event.x() >= editX && event.x() <= editX + 70 && event.y() >= btnY && event.y() <= btnY + 20) {
            // Without a selected note, the click only clears focus.
            if (selectedNoteIndex >= 0) saveCurrentNote();
            focusNone();
            return;
        }

        // Check focus for each field independently
        boolean hitSearch = event.x() >= searchField.getX() && event.x() <= searchField.getX() + searchField.getWidth()
                && event.y() >= searchField.getY() && event.y() <= searchField.getY() + searchField.getHeight();
        boolean hitTitle = event.x() >= titleField.getX() && event.x() <= titleField.getX() + titleField.getWidth()
                && event.y() >= titleField.getY() && event.y() <= titleField.getY() + titleField.getHeight();
        boolean hitContent = event.x() >= contentField.getX() && event.x() <= contentField.getX() + contentField.getWidth()
                && event.y() >= contentField.getY() && event.y() <= contentField.getY() + contentField.getHeight();

        // Search wins over title, and title over content; a click that hits no field leaves focus
        // as it was.
        if (hitSearch) {
            focusNone();
            searchField.onClick(event, false);
            searchField.setFocused(true);
        } else if (hitTitle) {
            focusNone();
            titleField.onClick(event, false);
            titleField.setFocused(true);
        } else if (hitContent) {
            focusNone();
            contentField.onClick(event, false);
            contentField.setFocused(true);
        }
    }

    /**
     * Each wheel notch moves the list by one note, turning down shows later ones. The first row
     * is kept within the list.
     */
    public void mouseScrolled(double amount) {
        // With no notes the upper bound is -1, and the outer max lifts the offset back to 0. A
        // positive amount from offset 3 gives 2.
        scrollOffset = Math.max(0, Math.min(NoteStorage.getNotes().size() - 1, scrollOffset - (int) Math.signum(amount)));
    }

    /**
     * Case is ignored, and an empty search matches every note.
     */
    private boolean matchesSearch(NoteStorage.Note note) {
        // Lower-cases with the default locale and tests for a substring; it reads searchField, so
        // it must not run before initFields.
        String query = searchField.getValue().toLowerCase();
        return note.getTitle().toLowerCase().contains(query) || note.getContent().toLowerCase().contains(query);
    }

    private void focusNone() {
        searchField.setFocused(false);
        titleField.setFocused(false);
        contentField.setFocused(false);
    }

    /**
     * Adds an empty note, then selects the last index of the list fetched afterwards.
     */
    private void newNote() {
        NoteStorage.addNote(new NoteStorage.Note("", ""));
        List<NoteStorage.Note> notes = NoteStorage.getNotes();
        if (!notes.isEmpty()) selectNote(notes.size() - 1);
    }

    private void deleteNote() {
        // Does nothing without a valid selection; afterwards nothing is selected, so tick stops
        // saving until another note is picked.
        if (selectedNoteIndex < 0 || selectedNoteIndex >= NoteStorage.getNotes().size()) return;
        NoteStorage.deleteNote(selectedNoteIndex);
        selectedNoteIndex = -1;
        titleField.setValue("");
        contentField.setValue("");
    }

    /**
     * dirty is not cleared here, but the next save finds the fields equal to the note and writes
     * nothing.
     */
    private void selectNote(int index) {
        selectedNoteIndex = index;
        NoteStorage.Note note = NoteStorage.getNotes().get(index);
        titleField.setValue(note.getTitle());
        contentField.setValue(note.getContent());
    }

    /**
     * Every key goes to all three fields, not only the focused one, and dirty is set whether or
     * not any text changed; saveCurrentNote's comparison keeps this from causing needless writes.
     */
    public void keyPressed(KeyEvent input) {
        if (searchField != null) {
            searchField.keyPressed(input);
            titleField.keyPressed(input);
            contentField.keyPressed(input);
            dirty = true;
        }
    }

    public void charTyped(CharacterEvent input) {
        if (searchField != null) {
            searchField.charTyped(input);
            titleField.charTyped(input);
            contentField.charTyped(input);
            dirty = true;
        }
    }

    /**
     * With no note selected the flag stays set; after a selection, the next tick saves, which
     * writes nothing if the fields still equal the note.
     */
    public void tick() {
        if (dirty && selectedNoteIndex >= 0) {
            saveCurrentNote();
            dirty = false;
        }
    }

    /**
     * Mutates the stored Note and calls updateNote only when title or content differs; the bounds
     * check rejects an index left stale by a deletion.
     */
    private void saveCurrentNote() {
        if (selectedNoteIndex < 0 || selectedNoteIndex >= NoteStorage.getNotes().size()) return;
        NoteStorage.Note note = NoteStorage.getNotes().get(selectedNoteIndex);
        boolean changed = false;
        if (!note.getTitle().equals(titleField.getValue())) {
            note.setTitle(titleField.getValue());
            changed = true;
        }
        if (!note.getContent().equals(contentField.getValue())) {
            note.setContent(contentField.getValue());
            changed = true;
        }
        if (changed) NoteStorage.updateNote(selectedNoteIndex, note);
    }
}
