package net.minecraft.client.gui.popup;

import it.unimi.dsi.fastutil.ints.IntIntPair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Screen;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;

/**
 * A popup, essentially like a mini-{@link Screen} that further gives
 * the user the ability to cancel whatever action called the popup in
 * the first place with only the push of a button (usually ESC). A popup
 * can be created by using a {@link PopupBuilder}.
 * <p></p>
 * At the end of the day, however, the methods that are used to alter the
 * popup while it is shown are what really matter, as they still allow
 * the user to perform the original action--they simply are given the
 * option to not perform it.
 *
 */
public final class PopupScreen extends Screen {

    /**
     * PopupBuilder uses these same constants to compute the popup's size. Changing one here
     * changes both the size and the layout, and keeps them consistent.
     */
    static final int HORIZONTAL_MARGIN = 8;
    static final int VERTICAL_MARGIN = 8;
    static final int COMPONENT_GAP = 4;
    @Nullable
    private final Screen parent;
    private final int popupWidth;
    private final int popupHeight;
    @Nullable
    private final Integer statusCodeOnEsc;
    @Nullable
    private final Integer statusCodeOnEnter;
    @Nullable
    private final Integer statusCodeOnClickOut;
    @NotNull
    private final List<@NotNull PopupComponent> components;
    /**
     * Maps key to component, so that the key can be used to retrieve the
     * component's output later.
     */
    @NotNull
    private final Map<@NotNull PopupComponent, @NotNull String> componentKeyMap;
    @NotNull
    private final List<@NotNull PopupCloseListener> onCloseListeners;
    @Nullable
    private final IntIntPair backgroundColor;
    /**
     * Stays -1 when the screen is removed without a call to close, and listeners then receive -1.
     */
    private int statusCode = -1;

    /*
     * NOTE: Popups should be constructed using the PopupBuilder class.
     * That is why the constructor is package-private.
     */

    PopupScreen(@Nullable Screen parent,
                int width,
                int height,
                @Nullable Integer statusCodeOnEsc,
                @Nullable Integer statusCodeOnEnter,
                @Nullable Integer statusCodeOnClickOut,
                @NotNull List<@NotNull PopupComponent> components,
                @NotNull Map<@NotNull PopupComponent, @NotNull String> componentKeyMap,
                @NotNull List<@NotNull PopupCloseListener> onCloseListeners,
                @Nullable IntIntPair backgroundColor) {
        this.parent = parent;
        this.popupWidth = width;
        this.popupHeight = height;

        this.statusCodeOnEsc = statusCodeOnEsc;
        this.statusCodeOnEnter = statusCodeOnEnter;
        this.statusCodeOnClickOut = statusCodeOnClickOut;

        this.components = components;
        this.componentKeyMap = componentKeyMap;
        this.onCloseListeners = onCloseListeners;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Closes the {@link PopupScreen} with the given status code.
     * @param statusCode The status code.
     */
    void close(int statusCode) {
        // Set before removed, so the close listeners see this code.
        this.statusCode = statusCode;
        this.removed();
        // Switches straight to the parent. A null parent leaves no screen open.
        this.mc.currentScreen = this.parent;
    }

    /*
     * This is where the components' ticks and removals get called.
     */

    @Override
    public void tick() {
        super.tick();
        for(@NotNull PopupComponent component : this.components) {
            component.tick();
        }
    }

    @Override
    public void removed() {
        super.removed();
        // create the result variables
        @NotNull Map<@NotNull String, @NotNull Object> results = new HashMap<>();
        // set the result variables
        for(Map.@NotNull Entry<@NotNull PopupComponent, @NotNull String> entry : this.componentKeyMap.entrySet()){
            // Components that are not interactive have no output and are left out of the results,
            // even if they are keyed.
            if(entry.getKey() instanceof InteractivePopupComponent) {
                @NotNull Object value = ((InteractivePopupComponent<?>) entry.getKey()).getOutput();
                results.put(entry.getValue(), value);
            }
        }
        // call the onclose listeners
        for(@NotNull PopupCloseListener listener : this.onCloseListeners) {
            listener.onClosed(this.statusCode, results);
        }
    }

    /*
     * Our handling/rendering of the popup code.
     * Recall that our popup is just a mini-screen and acts like it.
     */

    @Override
    public void init() {
        // The parent is resized to this screen's size and re-initialized, so it draws correctly
        // behind the popup after a resize. Its buttons are cleared before its init runs again.
        if(this.parent != null && (this.parent.width != this.width || this.parent.height != this.height)) {
            this.parent.width = this.width;
            this.parent.height = this.height;
            this.parent.buttons.clear();
            this.parent.init();
        }
        // we still want the function, though, which is why we call super
        super.init();
    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
        // The two keys are checked independently. Components still receive the key even after the
        // popup has closed in this call.
        if(eventKey == Keyboard.KEY_ESCAPE && this.statusCodeOnEsc != null) {
            this.close(this.statusCodeOnEsc);
        }
        if((eventKey == Keyboard.KEY_RETURN || eventKey == Keyboard.KEY_NUMPADENTER) && this.statusCodeOnEnter != null) {
            this.close(this.statusCodeOnEnter);
        }
        for(@NotNull PopupComponent component : this.components) {
            component.onKeyDown(eventKey, eventCharacter);
        }
    }

    @Override
    public void mouseClicked(int mx, int my, int buttonNum) {
        // if the mouse is clicked outside the popup, then close it
        if(this.statusCodeOnClickOut != null) {
            // Example: on a 320 px wide screen, a 200 px popup starts at x = 160 - 100 = 60. The
            // edge pixels at x + width and y + height count as inside.
            int popupX = this.width / 2 - this.popupWidth / 2;
            int popupY = this.height / 2 - this.popupHeight / 2;
            if(mx < popupX || mx > popupX + this.popupWidth || my < popupY || my > popupY + this.popupHeight) {
                this.close(this.statusCodeOnClickOut);
            }
        }
        // handle mouse clicks
        super.mouseClicked(mx, my, buttonNum);
        // Components still get the click after a click-out close.
        for(@NotNull PopupComponent component : this.components) {
            component.onClick(mx, my, buttonNum);
        }
    }

    @Override
    public void mouseReleased(int mx, int my, int buttonNum) {
        super.mouseReleased(mx, my, buttonNum);
        for(@NotNull PopupComponent component : this.components) {
            component.mouseMovedOrUp(mx, my, buttonNum);
        }
    }

    @Override
    public void render(int mx, int my, float partialTick) {
        // calculate the popup's position
        int popupX = this.width / 2 - this.popupWidth / 2;
        int popupY = this.height / 2 - this.popupHeight / 2;
        // render
        if(this.parent != null) {
            // The parent gets an off-screen pointer, so none of its buttons look hovered behind
            // the popup.
            this.parent.render(-1, -1, partialTick);
        }
        this.drawPopupBackground();
        // Same stacking as the builder's height: the top margin, then each component followed by a
        // gap.
        int accY = popupY + PopupScreen.VERTICAL_MARGIN;
        for(@NotNull PopupComponent component : this.components) {
            component.render(popupX + PopupScreen.HORIZONTAL_MARGIN, accY, mx, my);
            accY += component.getHeight() + PopupScreen.COMPONENT_GAP;
        }
        // The screen's own buttons are drawn last, over the components.
        super.render(mx, my, partialTick);
    }

    /**
     * Creates the background of the popup.
     */
    private void drawPopupBackground() {
        // calculate the popup's position
        int popupX = this.width / 2 - this.popupWidth / 2;
        int popupY = this.height / 2 - this.popupHeight / 2;
        GLRenderer.globalSetLightEnabled(false);
        @NotNull TessellatorGeneral tessellator = GLRenderer.getTessellator();
        GLRenderer.setColor4f(1f, 1f, 1f, 1f);
        if(this.backgroundColor == null) { // default to the configured GUI background color
            int color = GameSettings.GUI_BACKGROUND_COLOR.value.getARGB();
            this.drawGradientRect(0, 0, this.width, this.height, color, color);
        } else { // use the background color
            this.drawGradientRect(0, 0, this.width, this.height, backgroundColor.leftInt(), backgroundColor.rightInt());
        }
        // This light gray rectangle is 1 px larger on every side. The textured quad below covers
        // its middle and leaves a 1 px frame.
        this.drawRectWidthHeight(popupX - 1, popupY - 1, this.popupWidth + 2, this.popupHeight + 2, 0xFFA0A0A0);
        float scale = 32.0F;
        tessellator.startDrawingQuads();
        this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
        tessellator.setColorOpaque1i(0x404040);
        // UVs are pixel size / 32, so one texture tile spans 32 px. A 200 px wide popup covers
        // 6.25 tiles across, tinted dark by 0x404040.
        tessellator.addVertexWithUV(popupX, popupY + this.popupHeight, 0, 0 / scale, this.popupHeight / scale);
        tessellator.addVertexWithUV(popupX + this.popupWidth, popupY + this.popupHeight, 0, this.popupWidth / scale, this.popupHeight / scale);
        tessellator.addVertexWithUV(popupX + this.popupWidth, popupY + 0, 0, this.popupWidth / scale, 0 / scale);
        tessellator.addVertexWithUV(popupX, popupY + 0, 0, 0 / scale, 0 / scale);
        tessellator.draw();
    }

}
