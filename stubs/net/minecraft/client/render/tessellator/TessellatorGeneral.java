// Engine stand-in: builds vertices (position, uv, colour, light byte, normal) into a growing client buffer.
package net.minecraft.client.render.tessellator;

import java.nio.ByteBuffer;

import net.minecraft.client.render.renderer.DrawMode;
import net.minecraft.client.render.renderer.GLRenderer;

import org.lwjgl.BufferUtils;

/**
 * Vertex layout, 28 bytes: position 3 floats, uv 2 floats, colour 4 unsigned bytes (r, g, b, a),
 * light 1 unsigned byte (sky << 4 | block), normal 3 signed bytes. In quad mode every fourth vertex
 * completes a quad, which is stored as the two triangles 0-1-2 and 0-2-3.
 */
public abstract class TessellatorGeneral {
	public static final int VERTEX_SIZE = 28;

	protected ByteBuffer buffer;
	protected int vertexCount;
	protected boolean isDrawing;
	protected boolean quads;
	protected DrawMode drawMode = DrawMode.TRIANGLES;
	private int quadVertex;
	private final byte[] scratch = new byte[VERTEX_SIZE];

	protected double xOffset, yOffset, zOffset;
	protected int color = 0xFFFFFFFF;
	protected double u, v;
	protected boolean hasLight;
	protected byte light;

	protected TessellatorGeneral(int bufferSize) {
		this.buffer = BufferUtils.createByteBuffer(Math.max(bufferSize, 6 * VERTEX_SIZE));
	}

	public void startDrawingQuads() {
		this.startDrawing(DrawMode.QUADS);
	}

	public void startDrawing(DrawMode mode) {
		this.buffer.clear();
		this.vertexCount = 0;
		this.quadVertex = 0;
		this.quads = mode == DrawMode.QUADS;
		this.drawMode = this.quads ? DrawMode.TRIANGLES : mode;
		this.color = 0xFFFFFFFF;
		this.hasLight = false;
		this.isDrawing = true;
	}

	public abstract void draw();

	public void setTranslation(double x, double y, double z) {
		this.xOffset = x;
		this.yOffset = y;
		this.zOffset = z;
	}

	public void setColor4i(int r, int g, int b, int a) {
		this.color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
	}

	public void setColor4f(float r, float g, float b, float a) {
		this.setColor4i((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
	}

	/** An RGB colour with a separate alpha of 0-255. */
	public void setColor2i(int rgb, int alpha) {
		this.color = (alpha & 255) << 24 | rgb & 0xFFFFFF;
	}

	public void setColorOpaque1i(int rgb) {
		this.setColor2i(rgb, 255);
	}

	public void setColorOpaque3i(int r, int g, int b) {
		this.setColor4i(r, g, b, 255);
	}

	public void setColorOpaque3f(float r, float g, float b) {
		this.setColor4f(r, g, b, 1.0F);
	}

	public void setLightmapCoord1i(int lightIndex) {
		this.light = (byte) lightIndex;
		this.hasLight = true;
	}

	public void setLightmapCoord2i(int skyLight, int blockLight) {
		this.setLightmapCoord1i((skyLight & 15) << 4 | blockLight & 15);
	}

	public void setTextureUV(double u, double v) {
		this.u = u;
		this.v = v;
	}

	public void addVertexWithUV(double x, double y, double z, double u, double v) {
		this.setTextureUV(u, v);
		this.addVertex(x, y, z);
	}

	public void addVertex(double x, double y, double z) {
		this.ensureCapacity(3 * VERTEX_SIZE);
		this.buffer.putFloat((float) (x + this.xOffset)).putFloat((float) (y + this.yOffset)).putFloat((float) (z + this.zOffset));
		this.buffer.putFloat((float) this.u).putFloat((float) this.v);
		this.buffer.put((byte) (this.color >> 16)).put((byte) (this.color >> 8)).put((byte) this.color).put((byte) (this.color >>> 24));
		this.buffer.put(this.hasLight ? this.light : GLRenderer.getLightIndex());
		this.buffer.put((byte) 0).put((byte) 0).put((byte) 0); // no caller sets a normal
		this.vertexCount++;
		if (this.quads && ++this.quadVertex == 4) {
			// v0 v1 v2 v3 become v0 v1 v2 v0 v2 v3
			this.quadVertex = 0;
			int base = this.buffer.position() - 4 * VERTEX_SIZE;
			this.buffer.get(base + 3 * VERTEX_SIZE, this.scratch);
			this.buffer.put(base + 5 * VERTEX_SIZE, this.scratch);
			this.buffer.put(base + 4 * VERTEX_SIZE, this.buffer, base + 2 * VERTEX_SIZE, VERTEX_SIZE);
			this.buffer.put(base + 3 * VERTEX_SIZE, this.buffer, base, VERTEX_SIZE);
			this.buffer.position(base + 6 * VERTEX_SIZE);
			this.vertexCount += 2;
		}
	}

	/** A quad at depth 0 with the current colour and uv, for GUI rectangles. */
	public void drawRectangle(double x, double y, double width, double height) {
		this.addVertex(x, y + height, 0.0);
		this.addVertex(x + width, y + height, 0.0);
		this.addVertex(x + width, y, 0.0);
		this.addVertex(x, y, 0.0);
	}

	public void drawRectangleWithUV(double x, double y, double width, double height, double u0, double v0, double u1, double v1) {
		this.addVertexWithUV(x, y + height, 0.0, u0, v1);
		this.addVertexWithUV(x + width, y + height, 0.0, u1, v1);
		this.addVertexWithUV(x + width, y, 0.0, u1, v0);
		this.addVertexWithUV(x, y, 0.0, u0, v0);
	}

	private void ensureCapacity(int bytes) {
		if (this.buffer.remaining() >= bytes) return;
		ByteBuffer grown = BufferUtils.createByteBuffer(this.buffer.capacity() * 2 + bytes);
		this.buffer.flip();
		grown.put(this.buffer);
		this.buffer = grown;
	}
}
