/*
 * Shows the textures listed in GLAllocation.textureNames one at a time, scaled to fit the screen,
 * with information about the current one. The arrow keys and the "<" and ">" buttons move texIndex
 * through that list by calling cycleTexture, which also resets the mipmap slider. Each render
 * binds the selected texture and reads its mipmap range from GL. It then sets the base level from
 * the slider, draws the quad and puts the base level back to 0. The V, F and T buttons flip flags
 * that render reads, and D dumps the textures.
 */
package net.minecraft.client.gui;

import it.unimi.dsi.fastutil.ints.IntList;

import java.io.File;
import java.util.ArrayList;

import net.minecraft.client.GLAllocation;
import net.minecraft.client.gui.modelviewer.elements.IListenerElement;
import net.minecraft.client.gui.modelviewer.elements.ListenerButtonElement;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.client.util.helper.FileOpener;
import net.minecraft.client.util.helper.Textures;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL41;

public class ScreenTextureViewer extends Screen {
    /**
     * Height of the band above the viewing area; init copies it into top.
     */
    private static final int TOP_SPACING = 24;
    private static final int BUTTON_SPACING = 4;

    /**
     * Vertical limits of the viewing area, set in init; render sizes the image from them and
     * renderBackground paints around them.
     */
    protected int top;
    protected int bottom;
    protected ListenerButtonElement leftTexCycle;
    protected SliderElement mipmapSlider;

    /**
     * A position in GLAllocation.textureNames, not a GL texture name; cycleTexture keeps it in
     * range and render wraps it again.
     */
    protected int texIndex = 0;

    protected boolean drawCheckers = true;
    protected boolean flip = false;
    protected boolean drawText = true;

    public ScreenTextureViewer(Screen parent) {
        super(parent);
    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
        if (eventKey == Keyboard.KEY_LEFT) {
            this.cycleTexture(-1);
        } else if (eventKey == Keyboard.KEY_RIGHT) {
            this.cycleTexture(1);
        } else if (eventKey == Keyboard.KEY_ESCAPE) {
            mc.displayScreen(parentScreen);
        }

        // Iterates a copy so a listener that adds or removes buttons does not disturb the loop.
        for (ButtonElement button : new ArrayList<>(this.buttons)) {
            // Only a listener element under the mouse gets the key, so typing into the slider or a
            // button needs the pointer over it.
            if (button instanceof IListenerElement<?> element && button.isHovered(mx, my)) {
                element.onKeyTyped(eventCharacter, eventKey);
            }
        }
    }

    @Override
    public void tick() {
        // Ticks listener buttons over a copy of the list for the same reason as keyPressed.
        for (ButtonElement button : new ArrayList<>(this.buttons)) {
            if (button instanceof ListenerButtonElement element) element.tick();
        }
    }

    @Override
    public void init() {
        this.top = TOP_SPACING;
        // Leaves 28 units at the bottom for the Done button. The toggles sit at x 4, 28, 52 and
        // 76. The 92-wide slider above them spans x 4 to 96, the same width as that row.
        this.bottom = this.height - 28;

        this.add(new ListenerButtonElement(0, this.width / 2 - 100, this.height - 24, 200, 20,
                I18n.getInstance().translateKey("gui.options.button.done")).setActionListener(() -> {
            // Unlike Escape, Done closes to no screen rather than returning to the parent.
            removed();
            mc.displayScreen(null);
        }));

        // The cycle buttons sit at the right edge, at width - 48 and width - 24.
        this.leftTexCycle = this.add(new ListenerButtonElement(1, this.width - (BUTTON_SPACING + 20) * 2, this.bottom - 24,
                20, 20, "<").setActionListener(() -> this.cycleTexture(-1)));
        this.add(new ListenerButtonElement(2, this.width - (BUTTON_SPACING + 20), this.bottom - 24,
                20, 20, ">").setActionListener(() -> this.cycleTexture(1)));

        // Toggle checkers
        this.add(new ListenerButtonElement(11, BUTTON_SPACING, this.bottom - BUTTON_SPACING - 20, 20, 20,
                "V").setActionListener(() -> {
            this.drawCheckers = !this.drawCheckers;
        }));
        // Toggle flip
        this.add(new ListenerButtonElement(11, BUTTON_SPACING * 2 + 20, this.bottom - BUTTON_SPACING - 20, 20, 20,
                "F").setActionListener(() -> {
            this.flip = !this.flip;
        }));
        // Dump all textures
        this.add(new ListenerButtonElement(12, BUTTON_SPACING * 3 + 20 * 2, this.bottom - BUTTON_SPACING - 20, 20, 20,
                "D").setActionListener(() -> {
            Textures.dumpTextures();
            // The relative path resolves against the process working directory.
            FileOpener.open(new File("dumpTextures")); // Open the dump directory
        }));
        // Toggle text
        this.add(new ListenerButtonElement(13, BUTTON_SPACING * 4 + 20 * 3, this.bottom - BUTTON_SPACING - 20, 20, 20,
                "T").setActionListener(() -> {
            this.drawText = !this.drawText;
        }));

        // Max mipmap slider
        this.mipmapSlider = this.add(new SliderElement(14, BUTTON_SPACING, this.bottom - BUTTON_SPACING - 42, 92, 20,
                "Mipmap", 0));
    }

    @Override
    protected void buttonClicked(@NotNull ButtonElement button) {

    }

    @Override
    protected void buttonReleased(@NotNull ButtonElement button) {

    }

    protected void cycleTexture(int offset) {
        IntList textureList = GLAllocation.textureNames;
        // Cycle the texture index
        texIndex += offset;
        // Wraps in both directions: with 5 textures, 0 - 1 gives -1, then 4; and 4 + 1 gives 5,
        // which % 5 makes 0. The list must not be empty, or % divides by zero.
        if (texIndex < 0) texIndex += textureList.size();
        texIndex %= textureList.size();

        // A new texture starts at its full-size level, since its mipmap count may differ.
        this.mipmapSlider.sliderValue = 0D;
    }

    @Override
    public void render(int mx, int my, float partialTick) {
        renderBackground();

        drawStringCenteredNoShadow(fontRenderer, I18n.getInstance().translateKey("gui.texture_viewer.label.title"),
                width / 2, 5, 0xFFFFFF);

        IntList textureList = GLAllocation.textureNames;
        // Wraps again in case the list shrank since the last cycle.
        int listIndex = texIndex % textureList.size();
        GL41.glBindTexture(GL41.GL_TEXTURE_2D, textureList.getInt(listIndex));
        int mipmaps = GL41.glGetTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_MAX_LEVEL);
        if (mipmaps == 1000) mipmaps = 0; // 1000 is the GL default, so no mipmap levels were set
        // The slider fraction picks a level, e.g. 4 levels at 0.6 gives (int) 2.4 = 2; a value of
        // 1.0 reaches the top level.
        int curMip = (int) (mipmaps * this.mipmapSlider.sliderValue);
        this.mipmapSlider.displayString = String.format("Mipmap: %s", curMip);
        // With no levels the slider stays at 0 and is greyed out.
        this.mipmapSlider.enabled = mipmaps != 0;
        // Raising the base level makes sampling start at that mipmap, so the quad shows the
        // smaller image scaled up.
        GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_BASE_LEVEL, curMip); // Use the mipmap slider value
        // Looked up by GL name and may be null for textures the texture manager does not track.
        Texture t = mc.textureManager.idToTextureMap.get(textureList.getInt(listIndex));
        GLRenderer.pushFrame();
        GLRenderer.enableState(State.BLEND);
        GLRenderer.enableState(State.DEPTH_TEST);

        // Level 0 is queried regardless of the slider, so the shown size is always the full-size
        // image.
        int texWidth = GL41.glGetTexLevelParameteri(GL41.GL_TEXTURE_2D, 0, GL41.GL_TEXTURE_WIDTH);
        int texHeight = GL41.glGetTexLevelParameteri(GL41.GL_TEXTURE_2D, 0, GL41.GL_TEXTURE_HEIGHT);

        double ratio = (double) texWidth / (double) texHeight;

        // Leaves 20 units above and below inside the viewing area, e.g. height 240 gives top 24,
        // bottom 212 and 148.
        double imgHeight = (bottom - top) - 40D;
        double imgWidth = imgHeight * ratio;

        // Caps width at three quarters of the screen and recomputes height to keep the aspect
        // ratio: ratio 4 on a 427-wide screen gives 320.25 by about 80.
        if (imgWidth > width * 0.75) {
            imgWidth = width * 0.75F;
            imgHeight = imgWidth / ratio;
        }

        // Centre the image
        double x = (width - imgWidth) / 2;
        // Centres on the whole screen height, not only the area between top and bottom.
        double y = (height - imgHeight) / 2;

        TessellatorGeneral tessellator = GLRenderer.getTessellator();
        if (this.drawCheckers) {
            // Draw transparency checkers
            mc.textureManager.bindTexture(mc.textureManager.loadTexture("/assets/minecraft/textures/gui/designer_bg.png"));
            tessellator.startDrawingQuads();
            // UVs are half the quad's size in units, so the checker pattern keeps a fixed scale
            // instead of stretching with the image.
            tessellator.addVertexWithUV(x + 0.0D, y + imgHeight, zLevel, 0.0, imgHeight / 2D);
            tessellator.addVertexWithUV(x + imgWidth, y + imgHeight, zLevel, imgWidth / 2D, imgHeight / 2D);
            tessellator.addVertexWithUV(x + imgWidth, y + 0.0D, zLevel, imgWidth / 2D, 0.0D);
            tessellator.addVertexWithUV(x + 0.0D, y + 0.0D, zLevel, 0.0D, 0.0D);
            tessellator.draw();
        }

        // Rebinds because drawing the checkers bound another texture.
        GL41.glBindTexture(GL41.GL_TEXTURE_2D, textureList.getInt(listIndex));
        tessellator.startDrawingQuads();
        // Flip swaps the V coordinates, turning the image upside down.
        if (this.flip) {
            tessellator.addVertexWithUV(x + 0.0D, y + imgHeight, zLevel, 0.0D, 0.0D);
            tessellator.addVertexWithUV(x + imgWidth, y + imgHeight, zLevel, 1.0D, 0.0D);
            tessellator.addVertexWithUV(x + imgWidth, y + 0.0D, zLevel, 1.0D, 1.0D);
            tessellator.addVertexWithUV(x + 0.0D, y + 0.0D, zLevel, 0.0D, 1.0D);
        } else {
            tessellator.addVertexWithUV(x + 0.0D, y + imgHeight, zLevel, 0.0D, 1.0D);
            tessellator.addVertexWithUV(x + imgWidth, y + imgHeight, zLevel, 1.0D, 1.0D);
            tessellator.addVertexWithUV(x + imgWidth, y + 0.0D, zLevel, 1.0D, 0.0D);
            tessellator.addVertexWithUV(x + 0.0D, y + 0.0D, zLevel, 0.0D, 0.0D);
        }
        tessellator.draw();

        // Restores base level 0 so other rendering with this texture samples it normally.
        GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_BASE_LEVEL, 0); // reset base level

        // Buttons are drawn after the image so they stay on top of it.
        super.render(mx, my, partialTick);

        GLRenderer.disableState(State.DEPTH_TEST);

        if (this.drawText) {
            // Shows the list position, not the GL texture name.
            drawStringShadow(fontRenderer, "Tex ID: " + listIndex, 1, top + 1, 0xFFFFFF);
            drawStringShadow(fontRenderer, "Tex Width: " + texWidth, 1, top + 11, 0xFFFFFF);
            drawStringShadow(fontRenderer, "Tex Height: " + texHeight, 1, top + 21, 0xFFFFFF);
            drawStringShadow(fontRenderer, "Mipmap: " + mipmaps, 1, top + 31, 0xFFFFFF);

            String s;
            if (t == null) s = "None";
            else s = t.toString();

            // The texture's toString may span several lines; each is drawn 10 units below the
            // last.
            String[] lines = s.split("\n");
            int yOff = top + 41;
            for (String line : lines) {
                drawStringShadow(fontRenderer, line, 1, yOff, 0xFFFFFF);
                yOff += 10;
            }
        }

        GLRenderer.popFrame();
    }

    @Override
    public void renderBackground() {
        super.renderBackground();
        // With no world, paints the tiled background across the viewing area; with one, only
        // darkens the bands above and below it.
        if (mc.currentWorld == null) {
            // Modified background render
            TessellatorGeneral tessellator = GLRenderer.getTessellator();
            mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
            GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Dividing positions by 32 repeats the background once every 32 units.
            float scale = 32.0F;
            tessellator.startDrawingQuads();
            tessellator.setColorOpaque1i(2105376);
            tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, this.bottom / scale);
            tessellator.addVertexWithUV(this.width, this.bottom, 0.0D, this.width / scale, this.bottom / scale);
            tessellator.addVertexWithUV(this.width, this.top, 0.0D, this.width / scale, this.top / scale);
            tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, this.top / scale);
            tessellator.draw();
        } else {
            drawRect(0, 0, width, this.top, 0x5F000000);
            drawRect(0, bottom, width, height, 0x5F000000);
        }
    }
}
