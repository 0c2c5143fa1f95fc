// Engine stand-in: batches glyph quads whose page texture may change from char to char, then draws each run.
package net.minecraft.client.render.tessellator;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import net.minecraft.client.render.font.SF;
import net.minecraft.client.render.renderer.DrawMode;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;

import static org.lwjgl.opengl.GL41.*;

/**
 * Glyph pages are 256x256 texels of 16x16 cells and are drawn at half size, so a 16 texel tall cell
 * is 8 units high. A char whose texture is 0 (no page could be loaded) adds nothing.
 */
public class TessellatorFont extends TessellatorShader {
	private final IntArrayList runTextures = new IntArrayList();
	private final IntArrayList runStarts = new IntArrayList();
	private int texture;
	private long config;
	private boolean shadow;

	public TessellatorFont(String name, int bufferSize) {
		super(name, bufferSize);
	}

	public void startDrawing() {
		this.startDrawingQuads();
		this.runTextures.clear();
		this.runStarts.clear();
	}

	public void setTexture(int texture) {
		this.texture = texture;
	}

	public void setConfig(long config) {
		this.config = config;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public void addChar(double x, double y, int width, int height, int u, int v) {
		if (this.texture == 0) return;
		if (this.runTextures.isEmpty() || this.runTextures.getInt(this.runTextures.size() - 1) != this.texture) {
			this.runTextures.add(this.texture);
			this.runStarts.add(this.vertexCount);
		}
		int argb = SF.getColor(this.config);
		int passes = SF.isBold(this.config) ? 2 : 1;
		if (this.shadow) {
			this.setColor2i((argb & 0xFCFCFC) >> 2, argb >>> 24);
			for (int i = 0; i < passes; i++) this.glyph(x + 1 + i, y + 1, width, height, u, v);
		}
		this.setColor2i(argb, argb >>> 24);
		for (int i = 0; i < passes; i++) this.glyph(x + i, y, width, height, u, v);
	}

	private void glyph(double x, double y, int width, int height, int u, int v) {
		double slant = SF.isItalic(this.config) ? 1.0 : 0.0;
		double w = width / 2.0, h = height / 2.0;
		double u0 = u / 256.0, v0 = v / 256.0, u1 = (u + width) / 256.0, v1 = (v + height) / 256.0;
		this.addVertexWithUV(x, y + h, 0, u0, v1);
		this.addVertexWithUV(x + w, y + h, 0, u1, v1);
		this.addVertexWithUV(x + w + slant, y, 0, u1, v0);
		this.addVertexWithUV(x + slant, y, 0, u0, v0);
	}

	/** Uploads the batch once, then draws each run of chars with its page bound, with Shaders.FONT. */
	@Override
	public void draw() {
		if (!this.isDrawing) return;
		this.isDrawing = false;
		if (this.vertexCount == 0) return;
		this.uploadToOwnBuffer();
		GLRenderer.setShader(Shaders.FONT);
		for (int i = 0; i < this.runTextures.size(); i++) {
			int start = this.runStarts.getInt(i);
			int end = i + 1 < this.runStarts.size() ? this.runStarts.getInt(i + 1) : this.vertexCount;
			glBindTexture(GL_TEXTURE_2D, this.runTextures.getInt(i));
			GLRenderer.render(this.vao, this.vbo, start, end - start, DrawMode.TRIANGLES);
		}
	}
}
