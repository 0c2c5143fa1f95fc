// Engine stand-in: one 158x220 page of the guidebook; render draws its background, then its foreground.
package net.minecraft.client.gui.guidebook;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;

public abstract class GuidebookPage extends Gui {
	public static final int WIDTH = 158, HEIGHT = 220;
	private final GuidebookSection section;

	public GuidebookPage(GuidebookSection section) {
		this.section = section;
	}

	public GuidebookSection getSection() {
		return this.section;
	}

	public void render(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
		renderBackground(re, x, y);
		renderForeground(re, sr, x, y, mouseX, mouseY, partialTicks);
	}

	protected void renderBackground(TextureManager re, int x, int y) {
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		re.bindTexture(re.loadTexture("/assets/minecraft/textures/gui/container/guidebook/page.png"));
		drawTexturedModalRect(x, y, 0, 0, WIDTH, HEIGHT);
	}

	protected abstract void renderForeground(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks);

	/** Drawn after both pages, e.g. tooltips. */
	protected void renderOverlay(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
	}

	/** An 18x18 slot frame, tinted with the ARGB colour. */
	public void drawSlot(int x, int y, int color) {
		GLRenderer.setColor1i(color);
		drawGuiIcon(x, y, 18, 18, TextureRegistry.getTexture("minecraft:gui/slot/slot"));
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	/** Whether the screen draws the page number and section name at the bottom. */
	public boolean drawHeaders() {
		return true;
	}

	public void onMouseDown(int x, int y, int mouseX, int mouseY, int button) {
	}

	/** True when the page used the key. */
	public boolean keyTyped(char c, int key, int x, int y, int mouseX, int mouseY) {
		return false;
	}

	public void onTick() {
	}
}
