// Engine stand-in: a line of coloured text with a small icon before it that acts as a button.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.window.CursorShape;

public class ClickableLabelElement extends ButtonElement {
	private final int color;

	public ClickableLabelElement(int id, int x, int y, String text, int argb, String icon) {
		super(id, x, y, 10 + Minecraft.getMinecraft().font.stringWidth(text), 10, text);
		this.color = argb;
		this.setTextures(icon, icon, icon);
	}

	@Override
	public void drawButton(Minecraft mc, int mouseX, int mouseY) {
		if (!this.visible) return;
		boolean hovered = this.isHovered(mouseX, mouseY) && this.enabled;
		if (hovered) mc.currentScreen.setDesiredCursor(CursorShape.HAND);
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.drawGuiIcon(this.xPosition, this.yPosition + 1, 8, 8, hovered ? this.hoveredTexture : this.defaultTexture);
		// Hovered, the label shows in its colour brightened toward white.
		int c = hovered ? (this.color | 0xFF000000) + ((~this.color & 0xFEFEFE) >> 1) : this.color;
		this.drawStringShadow(mc.font, this.displayString, this.xPosition + 10, this.yPosition + 1, c);
	}
}
