// Engine stand-in: the GUI draw primitives (rectangles, gradients, textured rectangles, atlas icons and text), drawn
// through GLRenderer's tessellator in the GUI's screen coordinates.
package net.minecraft.client.gui;

import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class Gui {
	public float zLevel = 0.0F;

	public static void drawRect(int x1, int y1, int x2, int y2, int argb) {
		fillGradient(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), argb, argb, 0.0);
	}

	public void drawRectWidthHeight(int x, int y, int width, int height, int argb) {
		fillGradient(x, y, x + width, y + height, argb, argb, this.zLevel);
	}

	/** Top colour fading to bottom colour, both ARGB. */
	public void drawGradientRect(int x1, int y1, int x2, int y2, int topArgb, int bottomArgb) {
		fillGradient(x1, y1, x2, y2, topArgb, bottomArgb, this.zLevel);
	}

	private static void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom, double z) {
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		TessellatorGeneral t = GLRenderer.getTessellator();
		t.startDrawingQuads();
		t.setColor4i(top >> 16 & 255, top >> 8 & 255, top & 255, top >>> 24);
		t.addVertex(x2, y1, z);
		t.addVertex(x1, y1, z);
		t.setColor4i(bottom >> 16 & 255, bottom >> 8 & 255, bottom & 255, bottom >>> 24);
		t.addVertex(x1, y2, z);
		t.addVertex(x2, y2, z);
		t.draw();
		GLRenderer.popFrame();
	}

	public void drawStringShadow(FontRenderer font, String text, int x, int y, int color) {
		font.render(text, x, y).setColor(color).setZ(this.zLevel).setShadow().call();
	}

	public void drawStringNoShadow(FontRenderer font, String text, int x, int y, int color) {
		font.render(text, x, y).setColor(color).setZ(this.zLevel).call();
	}

	public void drawStringCenteredShadow(FontRenderer font, String text, int x, int y, int color) {
		font.renderCentered(text, x, y).setColor(color).setZ(this.zLevel).setShadow().call();
	}

	public void drawStringCenteredNoShadow(FontRenderer font, String text, int x, int y, int color) {
		font.renderCentered(text, x, y).setColor(color).setZ(this.zLevel).call();
	}

	/** A part of the bound texture, u and v in pixels of a 256 by 256 texture. */
	public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height) {
		this.drawTexturedModalRect(x, y, u, v, width, height, 1 / 256.0, 1 / 256.0);
	}

	/** A part of the bound texture, u and v in pixels scaled by uScale and vScale (1 / texture size). */
	public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height, double uScale, double vScale) {
		this.drawTexturedModalRectDouble(x, y, u, v, width, height, uScale, vScale);
	}

	public void drawTexturedModalRectDouble(double x, double y, int u, int v, int width, int height, double uScale, double vScale) {
		this.drawTexturedQuad(x, y, width, height, u * uScale, v * vScale, (u + width) * uScale, (v + height) * vScale);
	}

	/** An icon of its atlas, stretched over the rectangle. */
	public void drawGuiIcon(int x, int y, int width, int height, IconCoordinate icon) {
		this.drawTexturedIcon(x, y, width, height, icon);
	}

	public void drawTexturedIcon(int x, int y, int width, int height, IconCoordinate icon) {
		if (icon == null) return;
		icon.parentAtlas.bind();
		this.drawTexturedQuad(x, y, width, height, icon.uMin, icon.vMin, icon.uMax, icon.vMax);
	}

	private void drawTexturedQuad(double x, double y, double width, double height, double u0, double v0, double u1, double v1) {
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.INTERFACE);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		TessellatorGeneral t = GLRenderer.getTessellator();
		t.startDrawingQuads();
		t.setColorOpaque1i(0xFFFFFF);
		t.addVertexWithUV(x, y + height, this.zLevel, u0, v1);
		t.addVertexWithUV(x + width, y + height, this.zLevel, u1, v1);
		t.addVertexWithUV(x + width, y, this.zLevel, u1, v0);
		t.addVertexWithUV(x, y, this.zLevel, u0, v0);
		t.draw();
		GLRenderer.popFrame();
	}
}
