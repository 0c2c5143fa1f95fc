/*
 * Shows a fixed-height, scrollable column of 20-pixel buttons from which one item is picked, and
 * reports the picked index as its output. The picked button is marked by disabling it. render
 * records the list's last position, and drawScrollbar records the scrollbar's bounds; onClick
 * reads both, because clicks arrive without the list's position. A drag begins in onClick, is
 * applied each frame in drawScrollbar and ends in mouseMovedOrUp. Scrolling is kept as a 0–1
 * fraction of the overflow, which getScrollPixels turns into a pixel offset.
 */
package net.minecraft.client.gui.popup;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Mouse;

/**
 * This {@link PopupComponent} will display a list of text labels and allow the
 * user to select one. The constructor also takes a list of tooltip messages,
 * which will be displayed when the user hovers over buttons in the list.
 *
 */
public class ListComponent extends InteractivePopupComponent<Integer> {
    @NotNull
    private final Minecraft minecraft = Minecraft.getMinecraft();
    /**
     * Index of the picked button, which is also that button's id because ids are assigned from the
     * array index.
     */
    private int selectedItem;
    /**
     * Fraction from 0 to 1 of the overflow (row height minus inner height); 0 shows the first row
     * at the top.
     */
    private float scrollAmount = 0f;
    @NotNull
    private final ButtonElement[] buttons;

    private final int height;

    /**
     * Top-left corner from the latest render, used by onClick for hit-testing; both are 0 until
     * the first render.
     */
    private int lastX = 0, lastY = 0;
    private final boolean closeOnItemSelected;
    @NotNull
    private final TooltipElement tooltip;
    /**
     * Read by the index of the hovered button, so a non-null array needs an entry for every
     * button.
     */
    @NotNull
    private final String @Nullable [] buttonTooltips;

    public ListComponent(int width, int height, @NotNull String[] buttonLabels, @NotNull String @Nullable [] buttonTooltips, int selectedItem, boolean closeOnItemSelected) {
        super(width);

        this.height = height;
        this.closeOnItemSelected = closeOnItemSelected;
        assert minecraft != null; // suppresses possible NPE warning
        this.tooltip = new TooltipElement(minecraft);
        this.selectedItem = selectedItem;
        this.buttonTooltips = buttonTooltips;

        this.buttons = new ButtonElement[buttonLabels.length];
        for(int i = 0; i < this.buttons.length; i++) {
            // The width leaves 2 px for the border and 6 px for the scrollbar; render recomputes
            // it every frame. The height of 20 matches the 20 px per row in getScrollableHeight.
            this.buttons[i] = new ButtonElement(i, 0, 0, width - 2 - 6, 20, buttonLabels[i]);
            if(i == selectedItem) {
                this.buttons[i].enabled = false;
            }
        }

        // Now let's do some math to make sure the scroll is appropriate for this list
        float ratio = (float) (getScrollableHeight() + this.height) / getScrollableHeight();
        // first figure out the amount that we'd have to scroll if there were no beginning/end to the list
        float initialScroll = (float) selectedItem / Math.max(this.buttons.length - 4, 1) * ratio;
        // now subtract the visible height's share of the list so the selected element isn't pinned to the top
        initialScroll -= (float) this.height / getScrollableHeight();

        // Example: 10 buttons with height 82 give a row height of 200 and a ratio of 282/200 =
        // 1.41. With item 5 selected, 5/6 × 1.41 ≈ 1.175, and subtracting 82/200 = 0.41 leaves ≈
        // 0.765. scroll then clamps this to 0–1, or sets 0 when the list fits.
        scroll(initialScroll);
    }

    /**
     * True only when the rows are taller than the inner area, which is height minus the 1 px
     * border at the top and at the bottom.
     */
    private boolean canScroll() {
        return getScrollableHeight() > this.height - 2;
    }

    @Override
    @NotNull
    public Integer getOutput() {
        return selectedItem; // which button is selected
    }

    @Override
    public int getHeight() {
        return height;
    }

    private void scroll(float amount) {
        if (!canScroll()) {
            this.scrollAmount = 0f;
        } else {
            // Adds to the current position rather than replacing it, then clamps so the list never
            // scrolls past either end.
            this.scrollAmount = MathHelper.clamp(this.scrollAmount += amount, 0f, 1f);
        }
    }

    @Override
    public void render(int x, int y, int mouseX, int mouseY) {
        this.lastX = x;
        this.lastY = y;

        if (this.canScroll() && this.mouseInRegion(x, y, mouseX, mouseY)) {
            // LWJGL's getDWheel returns the movement since the last call, and it is read only
            // while the pointer is over a scrollable list. The sign is flipped so that a positive
            // (upward) wheel moves toward the top.
            float wheel = Mouse.getDWheel();
            if (wheel != 0) {
                this.scroll(wheel / -12f);
            }
        }

        // The background and scrollbar are drawn with the color shader inside a pushed frame,
        // which is popped before the buttons are drawn.
        GLRenderer.pushFrame();
        GLRenderer.setShader(Shaders.COLOR);

        drawBackground(x, y);
        // Besides drawing, this stores the scrollbar bounds used by onClick and applies any drag
        // in progress.
        drawScrollbar(x, y, mouseY);

        GLRenderer.popFrame();
        // Clipping to the inner area cuts off rows that are partly scrolled out of view.
        Scissor.enable(x + 1, y + 1, getWidth() - 2, getHeight() - 2);
        for (int i = 0; i < this.buttons.length; i++) {
            // When the list fits, there is no scrollbar, so the buttons take the whole inner
            // width.
            if (this.canScroll()) {
                this.buttons[i].width = this.getWidth() - 2 - 6;
            } else {
                this.buttons[i].width = this.getWidth() - 2;
            }
            ButtonElement button = this.buttons[i];
            button.xPosition = x + 1;
            // Each row sits 20 px below the previous one, and the whole column is shifted up by
            // the scroll offset.
            button.yPosition = y + 1 + i * 20 - this.getScrollPixels();
            if (this.mouseInRegion(x, y, mouseX, mouseY)) {
                button.drawButton(minecraft, mouseX, mouseY);
            } else {
                // Passing -1, -1 keeps buttons from showing hover when the pointer is outside the
                // list.
                button.drawButton(minecraft, -1, -1);
            }
        }
        Scissor.disable();

        if (this.buttonTooltips != null && this.mouseInRegion(x, y, mouseX, mouseY)) {
            for (int i = 0; i < this.buttons.length; i++) {
                ButtonElement button = this.buttons[i];
                // Only the first hovered button's tooltip is drawn.
                if (button.isHovered(mouseX, mouseY)) {
                    this.tooltip.render(this.buttonTooltips[i], mouseX, mouseY, 0, 0);
                    break;
                }
            }
        }
    }

    private boolean mouseInRegion(int x, int y, int mouseX, int mouseY) {
        return mouseX >= x &&
            mouseX < x + this.getWidth() &&
            mouseY >= y &&
            mouseY < y + this.height;
    }

    /**
     * Example: 10 rows with height 82 give an overflow of 200 − 80 = 120 px, so a scrollAmount of
     * 0.5 shifts the rows up by 60 px.
     */
    private int getScrollPixels() {
        // There are <button count> buttons in the list,
        // and each button is 20 px tall.
        // On the screen, we have <height - 2> display space.
        // That means that (if we exclude scrolling) we have
        // (20 * <button count>) - (<this.height> - 2) of
        // consecutive pixels of scrollable space.
        return (int)(this.scrollAmount * (this.getScrollableHeight() - (this.height - 2)));
    }

    private int getScrollableHeight() {
        return 20 * this.buttons.length;
    }

    @Override
    public void onClick(int x, int y, int button) {
        super.onClick(x, y, button);
        int scrollableHeight = this.getScrollableHeight();
        int displayRegionHeight = this.height - 2;
        boolean canScroll = scrollableHeight > displayRegionHeight;
        if (canScroll && button == 0) {
            // only allow left click
            if (x >= scrollbarX && x < scrollbarX + scrollbarWidth && y >= scrollbarY && y < scrollbarY + scrollbarHeight) {
                // they clicked on the scrollbar
                this.isScrolling = true;
                // Saves the starting point of the drag; drawScrollbar measures the mouse's travel
                // from clickY. The return keeps the click from also selecting a row under the bar.
                this.previousScrollAmount = this.scrollAmount;
                this.clickY = y;
                return;
            }
        }
        // Uses the position from the last render, since this method receives only the mouse
        // coordinates.
        if (this.mouseInRegion(lastX, lastY, x, y)) {
            for (ButtonElement b : this.buttons) {
                if (b.mouseClicked(this.minecraft, x, y)) {
                    // Re-enabling every button and then disabling the clicked one leaves exactly
                    // one button marked as picked.
                    for(ButtonElement b2 : this.buttons) {
                        b2.enabled = true;
                    }
                    b.enabled = false;
                    this.selectedItem = b.id;

                    // we do this after to let the action take place before it closes
                    if(this.closeOnItemSelected) {
                        if (this.getParent() != null) {
                            // close runs removed, which reads getOutput, so selectedItem must
                            // already be updated by this point. The status code is 1.
                            this.getParent().close(1);
                        }
                        this.minecraft.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void mouseMovedOrUp(int x, int y, int button) {
        super.mouseMovedOrUp(x, y, button);
        // Releasing the left button ends any drag, even if the mouse was released outside the
        // scrollbar.
        if (button == 0) {
            this.isScrolling = false;
            this.previousScrollAmount = 0f;
            this.clickY = 0;
        }
    }

    /**
     * Draws a gray quad at full size and then a black quad inset by 1 px, which leaves a 1 px gray
     * border.
     */
    private void drawBackground(int x, int y) {
        @NotNull TessellatorGeneral tessellator = GLRenderer.getTessellator();
        tessellator.startDrawingQuads();
        tessellator.setColorOpaque1i(0xA0A0A0); // light gray
        tessellator.addVertex(x, y + this.height, 0);
        tessellator.addVertex(x + this.getWidth(), y + this.height, 0);
        tessellator.addVertex(x + this.getWidth(), y, 0);
        tessellator.addVertex(x, y, 0);
        tessellator.draw();

        tessellator.startDrawingQuads();
        tessellator.setColorOpaque1i(0x000000); // black
        tessellator.addVertex(x + 1, y + this.height - 1, 0);
        tessellator.addVertex(x + this.getWidth() - 1, y + this.height - 1, 0);
        tessellator.addVertex(x + this.getWidth() - 1, y + 1, 0);
        tessellator.addVertex(x + 1, y + 1, 0);
        tessellator.draw();
    }

    // used for scrollbar dragging
    private boolean isScrolling = false;
    // used for scrollbar dragging
    private int clickY;
    // used for scrollbar dragging
    private float previousScrollAmount = 0f;
    // used for scrollbar mouse constraints
    private int scrollbarX;
    private int scrollbarY;
    private int scrollbarWidth;
    private int scrollbarHeight;

    private void drawScrollbar(int x, int y, int mouseY) {
        int scrollableHeight = this.getScrollableHeight();
        int displayRegionHeight = this.height - 2;
        if (!this.canScroll()) {
            return;
        }

        // The thumb is sized by the visible share of the rows. Example: 80/200 = 0.4, so the thumb
        // is 32 px tall on an 80 px track, which leaves 48 px of travel.
        final float scrollbarScale = (float) displayRegionHeight / scrollableHeight;
        final int scrollbarWidth = 6;
        final int scrollbarHeight = (int) (scrollbarScale * displayRegionHeight);
        final int minScrollbarY = 0;
        final int maxScrollbarY = displayRegionHeight - scrollbarHeight;
        final int scrollbarDelta = maxScrollbarY - minScrollbarY;
        // The thumb moves across the travel left by its own height, in proportion to scrollAmount.
        final int scrollbarY = y + 1 + (int) (this.scrollAmount * scrollbarDelta);
        final int scrollbarX = x + this.getWidth() - 1 - scrollbarWidth;

        // set mouse constraints for scrollbar
        this.scrollbarY = scrollbarY;
        this.scrollbarX = scrollbarX;
        this.scrollbarWidth = scrollbarWidth;
        this.scrollbarHeight = scrollbarHeight;

        @NotNull TessellatorGeneral t = GLRenderer.getTessellator();

        t.startDrawingQuads();
        t.setColor2i(0x808080, 0xFF); // darker gray
        t.drawRectangle(scrollbarX, scrollbarY, scrollbarWidth, scrollbarHeight);
        t.setColor2i(0xC0C0C0, 0xFF); // lighter gray
        t.drawRectangle(scrollbarX, scrollbarY, scrollbarWidth - 1, scrollbarHeight - 1);
        t.draw();

        // Example: dragging 16 px with a 32 px thumb is 0.5 of a screen, or 40 px of rows. 40
        // divided by the 120 px overflow adds about 0.333, which matches 16 px out of the thumb's
        // 48 px of travel.
        if (this.isScrolling) {
            int delta = mouseY - this.clickY;

            float scrolledScreens = (float) delta / scrollbarHeight;
            float scrolledPixels = displayRegionHeight * scrolledScreens;
            float scrolledAmount = scrolledPixels / (scrollableHeight - displayRegionHeight);
            this.scrollAmount = MathHelper.clamp(this.previousScrollAmount + scrolledAmount, 0f, 1f);
        }
    }

}
