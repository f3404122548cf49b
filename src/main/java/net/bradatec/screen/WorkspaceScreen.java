/*
 * Hosts four tool panels (calculator, notepad, crafting guide, tools) behind a row of tab buttons,
 * in a screen that does not pause the game. Opening it loads the notes, the calculator history and
 * the calculator tool data. init builds the tab buttons and all four panels, and a tab switch runs
 * init again through the base class. Rendering, clicks, keys, typed characters and scrolling reach
 * only the panel that matches activeTab, after the base screen has had its turn where one applies,
 * while ticks reach the notepad and tools panels on every tab.
 */
package net.bradatec.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.bradatec.data.CalcHistory;
import net.bradatec.data.CalcToolStorage;
import net.bradatec.data.NoteStorage;
import net.bradatec.screen.widget.CalculatorWidget;
import net.bradatec.screen.widget.CraftingGuideWidget;
import net.bradatec.screen.widget.NotepadWidget;
import net.bradatec.screen.widget.ToolsWidget;

public class WorkspaceScreen extends Screen {
    private static final int TAB_COUNT = 4;
    /**
     * Labels by index. The order must match cases 0 to 3 in every switch below, and the length
     * must be at least TAB_COUNT or init reads past the array.
     */
    private static final String[] TAB_NAMES = {"Calculator", "Notepad", "Crafting", "Tools"};

    /**
     * Index of the shown panel, 0 to 3. It survives rebuildWidgets because only the widgets made
     * in init are recreated.
     */
    private int activeTab = 0;
    private CalculatorWidget calculatorWidget;
    private NotepadWidget notepadWidget;
    private CraftingGuideWidget craftingGuideWidget;
    private ToolsWidget toolsWidget;

    public WorkspaceScreen() {
        super(Component.literal("Player Workspace"));
        NoteStorage.load();
        CalcHistory.load();
        CalcToolStorage.load();
    }

    @Override
    protected void init() {
        // Integer division leaves any remainder blank at the right edge: width 427 gives four
        // 106-pixel tabs ending at 424.
        int tabWidth = this.width / TAB_COUNT;
        for (int i = 0; i < TAB_COUNT; i++) {
            final int index = i;
            addRenderableWidget(Button.builder(Component.literal(TAB_NAMES[i]), btn -> switchTab(index))
                    .bounds(tabWidth * i, 0, tabWidth, 20).build());
        }

        // Panels start 2 pixels under the 20-pixel tab row and stop 10 pixels above the bottom,
        // inset 5 pixels on each side.
        int contentY = 22;
        int contentHeight = this.height - contentY - 10;

        // Each call, including each tab switch, creates new panel objects, so values held in their
        // fields start over.
        calculatorWidget = new CalculatorWidget(5, contentY, this.width - 10, contentHeight);
        notepadWidget = new NotepadWidget(5, contentY, this.width - 10, contentHeight);
        craftingGuideWidget = new CraftingGuideWidget(5, contentY, this.width - 10, contentHeight);
        toolsWidget = new ToolsWidget(5, contentY, this.width - 10, contentHeight);
    }

    private void switchTab(int index) {
        activeTab = index;
        // The base class clears the screen's widgets and calls init again, rebuilding the tab
        // buttons and panels for the new activeTab.
        this.rebuildWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The background and the tab fills come before super, so the tab buttons drawn by super
        // sit on top of them; the active panel is drawn last, over both.
        this.extractMenuBackground(graphics);

        int tabWidth = this.width / TAB_COUNT;
        for (int i = 0; i < TAB_COUNT; i++) {
            int x = tabWidth * i;
            int color = (i == activeTab) ? 0xFF555555 : 0xFF333333;
            graphics.fill(x, 0, x + tabWidth, 20, color);
        }

        super.extractRenderState(graphics, mouseX, mouseY, delta);

        switch (activeTab) {
            case 0 -> calculatorWidget.extractRenderState(graphics, mouseX, mouseY, delta);
            case 1 -> notepadWidget.extractRenderState(graphics, mouseX, mouseY, delta);
            case 2 -> craftingGuideWidget.extractRenderState(graphics, mouseX, mouseY, delta);
            case 3 -> toolsWidget.extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The tab buttons get the click first. A click they leave unclaimed goes to the active
        // panel, and true is returned either way.
        if (super.mouseClicked(event, doubleClick)) return true;

        switch (activeTab) {
            case 0 -> calculatorWidget.mouseClicked(event);
            case 1 -> notepadWidget.mouseClicked(event);
            case 2 -> craftingGuideWidget.mouseClicked(event);
            case 3 -> toolsWidget.mouseClicked(event);
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel moves the list of the active panel; the calculator has none.
        switch (activeTab) {
            case 1 -> notepadWidget.mouseScrolled(scrollY);
            case 2 -> craftingGuideWidget.mouseScrolled(scrollY);
            case 3 -> toolsWidget.mouseScrolled(scrollY);
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The base screen handles keys first, such as Escape closing the screen. The active panel
        // only sees keys it leaves unclaimed.
        if (super.keyPressed(event)) return true;

        switch (activeTab) {
            case 0 -> calculatorWidget.keyPressed(event);
            case 1 -> notepadWidget.keyPressed(event);
            case 2 -> craftingGuideWidget.keyPressed(event);
            case 3 -> toolsWidget.keyPressed(event);
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (super.charTyped(event)) return true;

        switch (activeTab) {
            case 0 -> calculatorWidget.charTyped(event);
            case 1 -> notepadWidget.charTyped(event);
            case 2 -> craftingGuideWidget.charTyped(event);
            case 3 -> toolsWidget.charTyped(event);
        }
        return true;
    }

    @Override
    public void tick() {
        // Only these two panels are ticked, whichever tab is shown.
        notepadWidget.tick();
        toolsWidget.tick();
    }

    @Override
    public boolean isPauseScreen() {
        // False keeps the game running in singleplayer while the workspace is open.
        return false;
    }
}
