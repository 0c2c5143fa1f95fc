/*
 * Shows a two-panel paged screen: a scrollable list of the registry's pages on the left, and the
 * selected page's components stacked on the right, with a title and a row of buttons. Each frame,
 * render applies wheel scrolling, recomputes the panel widths and draws both panels clipped
 * between top and bottom. It then draws the scroll bars, which also apply any drag that
 * mouseClicked armed. Clicks go to the component under the pointer, which then keeps the release
 * and motion events through mouseReleased. Keys and ticks go to every component of the selected
 * page, and both scroll offsets are clamped by the onScroll methods.
 */
package net.minecraft.client.gui.paged;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.ItemElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ScreenPaged extends Screen {
    /**
     * Used both as the height of the title bar above the panels and as the distance from the
     * screen's bottom edge to the button row.
     */
    protected static final int TOP_SPACING = 24;
    protected static final int BUTTON_SPACING = 4;
    protected static final int SEPARATOR_WIDTH = 8;
    /**
     * Gap between the page list and the separator; the page panel starts at leftWidth + PADDING +
     * SEPARATOR_WIDTH.
     */
    protected static final int PADDING = 8;
    protected static final int PAGE_BUTTON_HEIGHT = 20;
    /**
     * Extra downward shift of the first component, applied the same way when drawing and when
     * hit-testing clicks.
     */
    protected static final int ENTRY_LIST_Y_OFFSET = 2;

    @NotNull
    protected final String titleTranslationKey;
    @NotNull
    protected final String @NotNull [] buttonTranslationKeys;
    /**
     * Pixels the page content is scrolled up; onScrollRightPanel keeps it between 0 and the
     * content height minus the visible height.
     */
    protected float rightScrollAmount = 0.0f;
    protected float leftScrollAmount = 0.0f;
    /**
     * top and bottom bound the scrolling area vertically; init sets both from the screen height.
     */
    protected int top;
    protected int bottom;
    protected int rightScrollRegionHeight;
    protected int leftScrollRegionHeight;
    /**
     * Set on every render; the mouse handlers reuse the value from the last frame.
     */
    protected int pageWidth;
    protected int leftWidth;
    /**
     * Scroll amount captured when a scroll bar drag starts, so each frame applies the drag offset
     * to a fixed base; null when no drag is running.
     */
    @Nullable
    protected Float oldRightScrollAmount = null;
    @Nullable
    protected Float oldLeftScrollAmount = null;
    /**
     * Where the current press began; set from mouseClicked until a real release, and while set the
     * scroll bars treat a press inside them as a drag.
     */
    @Nullable
    protected Integer clickX;
    @Nullable
    protected Integer clickY;
    @NotNull
    protected Page selectedPage;
    /**
     * Component that took the last click; it gets the release or motion events and stays set until
     * a release with a non-negative button.
     */
    @Nullable
    protected PageComponent clickedComponent;
    /**
     * Top of clickedComponent at click time, reused for its later coordinates even if the page has
     * scrolled since.
     */
    protected int clickedComponentY;
    /**
     * Created in init; drawPagesListItems asserts it exists, so the page list can only be drawn
     * after init.
     */
    @Nullable
    protected ItemElement renderItem;
    @NotNull
    protected final PageRegistry pageRegistry;
    // moves all scrollbars and predefined elements to the left by given value
    public int rightOffset;

    public ScreenPaged(
        @Nullable Screen parent,
        @NotNull PageRegistry pageRegistry,
        @Nullable Page selectedPage,
        @NotNull String titleTranslationKey,
        @NotNull String @NotNull [] buttonTranslationKeys)
    {
        super(parent);
        this.renderItem = null;
        this.rightOffset = 0;
        this.pageRegistry = pageRegistry;

        // With no page given, the registry's first page is used, so the registry must then hold at
        // least one page.
        if (selectedPage == null) {
            this.selectedPage = pageRegistry.getPages().get(0);
        } else {
            this.selectedPage = selectedPage;
        }

        this.titleTranslationKey = titleTranslationKey;
        this.buttonTranslationKeys = buttonTranslationKeys;
    }

    @Override
    public void init() {
        super.init();
        // Buttons get narrower as their count grows and are centred as a group: 2 keys give 160 px
        // each and 2*164-4 = 324 px in total, so on a 400 px screen they start at x 38 and 202.
        int buttonWidth = 200 - (buttonTranslationKeys.length - 1) * 40;
        int totalButtonsWidth = buttonTranslationKeys.length * (buttonWidth + ScreenPaged.BUTTON_SPACING) - ScreenPaged.BUTTON_SPACING;

        for (int i = 0; i < buttonTranslationKeys.length; ++i) {
            final @NotNull String buttonTranslationKey = buttonTranslationKeys[i];
            // The button id is the key index, so the first key's button is the one buttonClicked
            // treats as leaving the screen.
            this.buttons.add(new ButtonElement(
                i,
                this.width / 2 - totalButtonsWidth / 2
                    + (buttonWidth + ScreenPaged.BUTTON_SPACING) * i,
                this.height - TOP_SPACING,
                buttonWidth,
                ScreenPaged.PAGE_BUTTON_HEIGHT,
                I18n.getInstance().translateKey(buttonTranslationKey)
            ));
        }

        top = TOP_SPACING;
        // Leaves room for the button row: with height 240, top is 24, bottom is 212 and both
        // scroll regions are 188 px tall.
        bottom = height - TOP_SPACING - ScreenPaged.BUTTON_SPACING;
        rightScrollRegionHeight = bottom - top;
        leftScrollRegionHeight = bottom - top;
        renderItem = new ItemElement(mc);
        // The selected page's components are initialised here, once mc is available; page switches
        // in mouseClicked do the same for the new page.
        selectedPage.initComponents(mc);
    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
        if (eventKey == org.lwjgl.input.Keyboard.KEY_ESCAPE) {
            mc.displayScreen(getParentScreen());
        } else {
            // Every component of the selected page sees each key, not only the last clicked one.
            for (final @NotNull PageComponent component : selectedPage.getComponents()) {
                component.onKeyPress(eventKey, eventCharacter);
            }
        }
    }

    public int top() {
        return top;
    }

    public int bottom() {
        return bottom;
    }

    /**
     * Components are laid out top to bottom in list order, each directly below the previous by its
     * getHeight. Each gets the pointer relative to its own top-left corner.
     */
    private void drawPageItems(int x, int y, int width, int mouseX, int mouseY) {
        int y2 = y;

        for (final @NotNull PageComponent component : selectedPage.getComponents()) {
            component.render(this, x, y2, width, mouseX - x, mouseY - y2);
            y2 += component.getHeight();
        }
    }

    private void drawPagesListItems(int x, int y, int width, int mouseX, int mouseY) {
        int y2 = y;

        for (final @NotNull Page page : pageRegistry.getPages()) {
            final String translated = I18n.getInstance().translateKey(page.getTranslationKey());
            int textColor = 0xFF7f7f7f;

            if (page == selectedPage) {
                textColor = 0xFFffffff;
            }

            // Hover overrides the selected colour, so the hovered row is highlighted even when it
            // is the current page.
            if (mouseX >= x && mouseX < x + width && mouseY >= y2 && mouseY < y2 + ScreenPaged.PAGE_BUTTON_HEIGHT) {
                textColor = 0xFFFFFFA0;
            }

            assert renderItem != null;
            // Centres an 18 px icon and 8 px text in the 20 px row: the icon sits at y2 + 1 and
            // the text at y2 + 6, beside the icon at x + 19.
            renderItem.render(page.getIcon(), x, y2 + ScreenPaged.PAGE_BUTTON_HEIGHT / 2 - 18 / 2);
            drawStringShadow(fontRenderer, translated, x + 19, y2 + ScreenPaged.PAGE_BUTTON_HEIGHT / 2 - 8 / 2, textColor);
            y2 += ScreenPaged.PAGE_BUTTON_HEIGHT;
        }
    }

    @Override
    public void tick() {
        for (final PageComponent pageComponent : selectedPage.getComponents()) {
            pageComponent.tick();
        }
    }

    @Override
    protected void buttonClicked(@NotNull ButtonElement button) {
        super.buttonClicked(button);
        // Id 0 is the button for the first key in buttonTranslationKeys; other ids are left to the
        // superclass.
        if (button.id == 0) {
            mc.displayScreen(getParentScreen());
            mc.texturePackList.refreshIfReady();
        }
    }

    /**
     * Changes right panel scroll amount
     *
     * @param amount scroll amount
     */
    private void scrollRightPanel(final float amount) {
        // A zero delta leaves the position untouched and skips the clamping.
        if (amount == 0) {
            return;
        }

        this.rightScrollAmount += amount;
        onScrollRightPanel();
    }

    /**
     * Called with any scroll action
     * when page height is ready
     */
    private void onScrollRightPanel() {
        int totalRightPanelHeight = getTotalRightPanelHeight();

        // Clamps to the range 0 to total minus visible, and content shorter than the view always
        // sits at 0. For example, 300 px of components in a 188 px region allows at most 112.
        if (rightScrollAmount < 0.0F || rightScrollRegionHeight > totalRightPanelHeight) {
            rightScrollAmount = 0.0F;
        } else if (rightScrollAmount > totalRightPanelHeight - rightScrollRegionHeight) {
            rightScrollAmount = totalRightPanelHeight - rightScrollRegionHeight;
        }
    }

    /**
     * Changes left panel scroll amount
     *
     * @param amount scroll amount
     */
    private void scrollLeftPanel(final float amount) {
        if (amount == 0) {
            return;
        }

        this.leftScrollAmount += amount;
        onScrollLeftPanel();
    }

    /**
     * Called with any scroll action
     * when page list height is ready
     */
    private void onScrollLeftPanel() {
        int totalLeftPanelHeight = getTotalLeftPanelHeight();

        if (leftScrollAmount < 0.0F || leftScrollRegionHeight > totalLeftPanelHeight) {
            leftScrollAmount = 0.0F;
        } else if (leftScrollAmount > totalLeftPanelHeight - leftScrollRegionHeight) {
            leftScrollAmount = totalLeftPanelHeight - leftScrollRegionHeight;
        }
    }

    private int getTotalRightPanelHeight() {
        int totalPageHeight = 0;

        for (final PageComponent component : selectedPage.getComponents()) {
            totalPageHeight += component.getHeight();
        }

        return totalPageHeight;
    }

    private int getTotalLeftPanelHeight() {
        // Each page takes one fixed 20 px row.
        return ScreenPaged.PAGE_BUTTON_HEIGHT * pageRegistry.getPages().size();
    }

    public void handleScroll(int mx, int my, float partialTick)
    {
        // The right panel begins after the list, padding and separator and ends before
        // rightOffset; a pointer over the gap between the panels scrolls neither of them.
        if (mx > leftWidth + ScreenPaged.PADDING + ScreenPaged.SEPARATOR_WIDTH && mx < width - rightOffset) {
            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
                // The wheel is read once per frame, in whichever branch runs. Dividing by -0.05
                // turns a delta of +1 into -20 px, toward the start; with Control held, -0.01
                // turns it into -100 px.
                scrollRightPanel(Mouse.getDWheel() / -0.01F);
            } else {
                scrollRightPanel(Mouse.getDWheel() / -0.05F);
            }

            // Clamps again even with no wheel movement, so an offset left too large after the
            // page's content got shorter is pulled back while the pointer is over that panel.
            onScrollRightPanel();
        } else if (mx >= 0 && mx <= leftWidth) {
            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
                scrollLeftPanel(Mouse.getDWheel() / -0.01F);
            } else {
                scrollLeftPanel(Mouse.getDWheel() / -0.05F);
            }

            onScrollLeftPanel();
        }
    }

    @Override
    public void render(int mx, int my, float renderPartialTicks) {
        // Scrolling runs before the widths below are refreshed, so it tests the pointer against
        // last frame's leftWidth.
        handleScroll(mx, my, renderPartialTicks);
        // Example: width 320 gives leftWidth 80 and pageWidth 320 - 104 = 216, so the page is
        // drawn from x 96 with width 208.
        leftWidth = (int) (width * 0.25F);
        pageWidth = width - (leftWidth + ScreenPaged.PADDING * 2 + ScreenPaged.SEPARATOR_WIDTH) - rightOffset;
        final @NotNull I18n i18n = I18n.getInstance();
        renderBackground();

        // top and bottom bar
        overlayBackground(0, this.width, 0, top);
        overlayBackground(0, this.width, bottom, height);

        // page
        Scissor.enable(0, this.top, this.width, this.bottom - this.top);
        // Outside the scroll region, (-1, -1) is passed instead of the real pointer, so components
        // are not given its position while it is over the top or bottom bar.
        if (my >= top && my <= bottom) {
            drawPageItems(leftWidth + ScreenPaged.PADDING + ScreenPaged.SEPARATOR_WIDTH, top - (int) rightScrollAmount + ScreenPaged.ENTRY_LIST_Y_OFFSET, pageWidth - ScreenPaged.SEPARATOR_WIDTH, mx, my);
        } else {
            drawPageItems(leftWidth + ScreenPaged.PADDING + ScreenPaged.SEPARATOR_WIDTH, top - (int) rightScrollAmount + ScreenPaged.ENTRY_LIST_Y_OFFSET, pageWidth - ScreenPaged.SEPARATOR_WIDTH, -1, -1);
        }
        Scissor.disable();

        // page list
        Scissor.enable(0, this.top, leftWidth, this.bottom - this.top);
        int pagesListHeight = getTotalLeftPanelHeight();
        int pagesListY = this.top - (int) this.leftScrollAmount;

        // A list shorter than the view is centred and ignores leftScrollAmount, so 5 pages (100
        // px) in a 188 px view start at top + 44. mouseClicked repeats this so that clicks land on
        // the drawn rows.
        if (pagesListHeight < this.bottom - this.top) {
            pagesListY = this.top + (this.bottom - this.top - pagesListHeight) / 2;
        }

        if (my >= top && my <= bottom) {
            drawPagesListItems(4, pagesListY, leftWidth - ScreenPaged.SEPARATOR_WIDTH , mx, my);
        } else {
            drawPagesListItems(4, pagesListY, leftWidth - ScreenPaged.SEPARATOR_WIDTH, -1, -1);
        }
        Scissor.disable();

        // bevel over top and bottom
        if (this.mc.currentWorld == null) {
            GLRenderer.pushFrame();
            GLRenderer.disableState(State.DEPTH_TEST);
            GLRenderer.enableState(State.BLEND);
            GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            GLRenderer.setShader(Shaders.COLOR);
            int shadowSize = 4;
            final TessellatorGeneral tessellator = GLRenderer.getTessellator();
            tessellator.startDrawingQuads();
            tessellator.setColor2i(0, 0);
            tessellator.addVertexWithUV(0.0D, this.top + shadowSize, 0.0D, 0.0D, 1.0D);
            tessellator.addVertexWithUV(this.width, this.top + shadowSize, 0.0D, 1.0D, 1.0D);
            tessellator.setColor2i(0, 255);
            tessellator.addVertexWithUV(this.width, this.top, 0.0D, 1.0D, 0.0D);
            tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, 0.0D);
            tessellator.draw();
            tessellator.startDrawingQuads();
            tessellator.setColor2i(0, 255);
            tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, 1.0D);
            tessellator.addVertexWithUV(this.width, this.bottom, 0.0D, 1.0D, 1.0D);
            tessellator.setColor2i(0, 0);
            tessellator.addVertexWithUV(this.width, this.bottom - shadowSize, 0.0D, 1.0D, 0.0D);
            tessellator.addVertexWithUV(0.0D, this.bottom - shadowSize, 0.0D, 0.0D, 0.0D);
            tessellator.draw();
            GLRenderer.popFrame();
        }

        // separator
        overlayBackground(leftWidth, leftWidth + ScreenPaged.SEPARATOR_WIDTH, top, bottom);

        // top bar
        drawStringCenteredShadow(fontRenderer, i18n.translateKey(titleTranslationKey), width / 2, 5, 0xFFFFFF);
        drawRightPanelScrollBar(mx, my);
        drawLeftPanelScrollBar(mx, my);
        // Superclass rendering runs last, on top of everything drawn above.
        super.render(mx, my, renderPartialTicks);
    }

    protected void drawRightPanelScrollBar(int mouseX, int mouseY) {
        final float totalPageHeight = getTotalRightPanelHeight();
        // Visible-to-total ratio. From 1 up everything fits and no bar is drawn. An empty page
        // divides by zero, gives Infinity and also returns.
        final float scrollBarHeightPercent = this.rightScrollRegionHeight / totalPageHeight;

        if (scrollBarHeightPercent >= 1.0f) {
            return;
        }

        final int scrollBarX = this.width - 6 - rightOffset;
        // The thumb is the visible fraction of the track, at least 32 px: 188 px visible out of
        // 376 gives 0.5 and a 94 px thumb.
        int scrollBarHeightPx = (int) (scrollBarHeightPercent * rightScrollRegionHeight);

        if (scrollBarHeightPx < 32) {
            scrollBarHeightPx = 32;
        }

        // The offset, as a fraction of the maximum scroll, is mapped onto the free track length:
        // scrolled 94 of 188 puts the thumb at top + 94 * 0.5, which is top + 47.
        final float scrollPercent = this.rightScrollAmount / (totalPageHeight - rightScrollRegionHeight);
        final int scrollBarY = (int) (this.top + (this.rightScrollRegionHeight - scrollBarHeightPx) * scrollPercent);
        GLRenderer.pushFrame();
        GLRenderer.setShader(Shaders.COLOR);
        final @NotNull TessellatorGeneral t = GLRenderer.getTessellator();
        t.startDrawingQuads();
        t.setColorOpaque3i(0, 0, 0);
        // Black track, then a grey thumb, then a lighter thumb 1 px to the right and 1 px shorter,
        // so the grey shows only as a left and bottom edge.
        t.drawRectangle(scrollBarX, this.top, 6, this.rightScrollRegionHeight);
        t.setColor2i(0x808080, 255);
        t.drawRectangle(scrollBarX, scrollBarY, 6, scrollBarHeightPx);
        t.setColor2i(0xc0c0c0, 255);
        t.drawRectangle(scrollBarX + 1, scrollBarY, 5, scrollBarHeightPx - 1);
        t.draw();
        GLRenderer.popFrame();

        // The press position, not the current pointer, decides whether a drag is active, so the
        // drag continues while the button is held even after the pointer leaves the bar.
        if (clickX != null && clickY != null) {
            if (clickX >= scrollBarX && clickY >= top && clickX <= (scrollBarX + 6) && clickY < bottom) {
                if (oldRightScrollAmount == null) {
                    oldRightScrollAmount = rightScrollAmount;
                }

                // Pointer travel is scaled by total over visible so the thumb follows the pointer:
                // with a ratio of 0.5, dragging 10 px down scrolls 20 px past the offset at the
                // drag start.
                rightScrollAmount = oldRightScrollAmount + (clickY - mouseY) * (1.0F / scrollBarHeightPercent) * -1.0F;
                onScrollRightPanel();
            }
        } else {
            // After a release, the next press starts a fresh drag from the offset at that time.
            oldRightScrollAmount = null;
        }
    }

    protected void drawLeftPanelScrollBar(int mouseX, int mouseY) {
        final float totalPagesListHeight = getTotalLeftPanelHeight();
        final float scrollBarHeightPercent = this.leftScrollRegionHeight / totalPagesListHeight;

        if (scrollBarHeightPercent >= 1.0f) {
            return;
        }

        // The left bar takes the last 6 px of the page list, just left of the separator.
        final int scrollBarX = this.leftWidth - 6;
        int scrollBarHeightPx = (int) (scrollBarHeightPercent * leftScrollRegionHeight);

        if (scrollBarHeightPx < 32) {
            scrollBarHeightPx = 32;
        }

        final float scrollPercent = this.leftScrollAmount / (totalPagesListHeight - leftScrollRegionHeight);
        final int scrollBarY = (int) (this.top + (this.leftScrollRegionHeight - scrollBarHeightPx) * scrollPercent);
        GLRenderer.pushFrame();
        GLRenderer.setShader(Shaders.COLOR);
        final @NotNull TessellatorGeneral t = GLRenderer.getTessellator();
        t.startDrawingQuads();
        t.setColorOpaque3i(0, 0, 0);
        t.drawRectangle(scrollBarX, this.top, 6, this.leftScrollRegionHeight);
        t.setColor2i(0x808080, 255);
        t.drawRectangle(scrollBarX, scrollBarY, 6, scrollBarHeightPx);
        t.setColor2i(0xc0c0c0, 255);
        t.drawRectangle(scrollBarX + 1, scrollBarY, 5, scrollBarHeightPx - 1);
        t.draw();
        GLRenderer.popFrame();

        if (clickX != null && clickY != null) {
            if (clickX >= scrollBarX && clickY >= top && clickX <= (scrollBarX + 6) && clickY < bottom) {
                if (oldLeftScrollAmount == null) {
                    oldLeftScrollAmount = leftScrollAmount;
                }

                // Same drag rule as the right bar, scaled by this list's own ratio.
                leftScrollAmount = oldLeftScrollAmount + (clickY - mouseY) * (1.0F / scrollBarHeightPercent) * -1.0F;
                onScrollLeftPanel();
            }
        } else {
            oldLeftScrollAmount = null;
        }
    }

    /**
     * Handles a mouse click
     *
     * @param mx     mouse x
     * @param my     mouse y
     * @param button Button pressed
     */
    @Override
    public void mouseClicked(int mx, int my, int button) {
        super.mouseClicked(mx, my, button);
        final int left = leftWidth + ScreenPaged.PADDING + ScreenPaged.SEPARATOR_WIDTH;

        // The page side starts at leftWidth + PADDING, but only x from left onward can hit a
        // component, so the first 8 px hit nothing.
        if (mx >= leftWidth + ScreenPaged.PADDING && my >= top && my <= bottom) {
            int componentY = top - (int) rightScrollAmount + ScreenPaged.ENTRY_LIST_Y_OFFSET;

            for (final @NotNull PageComponent component : selectedPage.getComponents()) {
                // Bounds are inclusive at both ends, so the edge shared by two components goes to
                // the upper one, where the loop stops.
                if (mx >= left && mx <= left + pageWidth - ScreenPaged.SEPARATOR_WIDTH && my >= componentY && my <= componentY + component.getHeight()) {
                    // The boolean this returns is not used; the component becomes the capture
                    // target either way.
                    component.onMouseClick(button, left, componentY, pageWidth - ScreenPaged.SEPARATOR_WIDTH, mx - left, my - componentY);
                    clickedComponent = component;
                    clickedComponentY = componentY;
                    break;
                }

                componentY += component.getHeight();
            }
        } else if (mx >= 0 && mx <= leftWidth && my >= top && my <= bottom) {
            int pagesListHeight = getTotalLeftPanelHeight();
            int pagesListY = this.top - (int) this.leftScrollAmount;

            if (pagesListHeight < this.bottom - this.top) {
                pagesListY = this.top + (this.bottom - this.top - pagesListHeight) / 2;
            }

            for (final @NotNull Page page : pageRegistry.getPages()) {
                if (mx >= 0 && mx <= leftWidth && my >= pagesListY && my <= pagesListY + ScreenPaged.PAGE_BUTTON_HEIGHT) {
                    // Switching pages, even to the current one, resets the content scroll and
                    // re-initialises that page's components before onPageChanged runs.
                    this.rightScrollAmount = 0.0f;
                    final Page lastPage = selectedPage;
                    selectedPage = page;
                    selectedPage.initComponents(mc);
                    mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
                    onPageChanged(lastPage, page);
                    break;
                }

                pagesListY += ScreenPaged.PAGE_BUTTON_HEIGHT;
            }
        }

        // Recorded for every press, including presses on buttons or outside the panels; the scroll
        // bars check it on the next render.
        clickX = mx;
        clickY = my;
    }

    /**
     * Runs after the switch is done, when the new page's components are already initialised.
     */
    public void onPageChanged(@NotNull Page lastPage, @SuppressWarnings("unused") @NotNull Page newPage) {
        mc.texturePackList.refreshIfReady();
    }

    @Override
    public void mouseReleased(int mx, int my, int button) {
        super.mouseReleased(mx, my, button);
        final int left = leftWidth + ScreenPaged.PADDING + ScreenPaged.SEPARATOR_WIDTH;

        // Motion is forwarded only while the pointer is inside the scroll region, while a release
        // is forwarded wherever the pointer is.
        if ((button >= 0 || my >= top && my <= bottom) && clickedComponent != null) {
            // A negative button is reported as cursor motion: it is forwarded as onMouseMove and
            // keeps the capture. Only a real release ends it, wherever the pointer is.
            if (button >= 0) {
                // Coordinates are relative to the component's position at click time.
                clickedComponent.onMouseRelease(button, left, clickedComponentY, pageWidth - ScreenPaged.SEPARATOR_WIDTH, mx - left, my - clickedComponentY);
                clickedComponent = null;
            } else {
                clickedComponent.onMouseMove(left, clickedComponentY, pageWidth - ScreenPaged.SEPARATOR_WIDTH, mx - left, my - clickedComponentY);
            }
        }

        // Only a real release ends a scroll bar drag.
        if (button >= 0) {
            clickX = null;
            clickY = null;
        }
    }

    @Override
    public void renderBackground() {
        super.renderBackground();

        // With no world, the panel area is tiled with the darkened background texture in 32 px
        // tiles. Its v coordinate includes each panel's scroll offset so the texture moves with
        // the content. The left quad, using the list's offset, is drawn over the full-width one.
        if (this.mc.currentWorld == null) {
            final @NotNull TessellatorGeneral tessellator = GLRenderer.getTessellator();
            mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png")
                .bind();
            GLRenderer.setColor4f(1, 1, 1, 1);
            float scale = 32;
            tessellator.startDrawingQuads();
            tessellator.setColorOpaque1i(0x202020); // darken texture
            tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, (this.bottom + (int) this.rightScrollAmount) / scale);
            tessellator.addVertexWithUV(this.width, this.bottom, 0.0D, this.width / scale, (this.bottom + (int) this.rightScrollAmount) / scale);
            tessellator.addVertexWithUV(this.width, this.top, 0.0D, this.width / scale, (this.top + (int) this.rightScrollAmount) / scale);
            tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, (this.top + (int) this.rightScrollAmount) / scale);
            tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, (this.bottom + (int) this.leftScrollAmount) / scale);
            tessellator.addVertexWithUV(this.leftWidth, this.bottom, 0.0D, this.leftWidth / scale, (this.bottom + (int) this.leftScrollAmount) / scale);
            tessellator.addVertexWithUV(this.leftWidth, this.top, 0.0D, this.leftWidth / scale, (this.top + (int) this.leftScrollAmount) / scale);
            tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, (this.top + (int) this.leftScrollAmount) / scale);
            tessellator.draw();
        } else {
            // With a world behind the screen, only the bars and the separator get a translucent
            // black shade, and the panels stay see-through.
            this.drawRect(0, 0, this.width, this.top, 0x5F000000);
            this.drawRect(0, this.bottom, this.width, this.height, 0x5F000000);
            this.drawRect(this.leftWidth, this.top, this.leftWidth + ScreenPaged.SEPARATOR_WIDTH, this.bottom, 0x5F000000);
        }
    }

    protected void overlayBackground(int minX, int maxX, int minY, int maxY) {
        // Same 32 px tiling as renderBackground, but lighter (0x404040 against 0x202020) and not
        // scrolled. Its texture coordinates come from the screen position, so the tiles line up
        // across neighbouring areas.
        if (this.mc.currentWorld == null) {
            final @NotNull TessellatorGeneral tessellator = GLRenderer.getTessellator();
            mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png")
                .bind();
            GLRenderer.setColor4f(1, 1, 1, 1);
            float scale = 32;
            tessellator.startDrawingQuads();
            // shade texture
            tessellator.setColorOpaque1i(0x404040);
            tessellator.addVertexWithUV(minX, maxY, 0.0D, minX / scale, maxY / scale);
            tessellator.addVertexWithUV(maxX, maxY, 0.0D, maxX / scale, maxY / scale);
            tessellator.setColorOpaque1i(0x404040);
            tessellator.addVertexWithUV(maxX, minY, 0.0D, maxX / scale, minY / scale);
            tessellator.addVertexWithUV(minX, minY, 0.0D, minX / scale, minY / scale);
            tessellator.draw();
        }
    }
}
