// Engine stand-in: GL primitive types; QUADS is drawn as TRIANGLES, each quad split in two by the tessellator.
package net.minecraft.client.render.renderer;

import static org.lwjgl.opengl.GL41.*;

public enum DrawMode {
	POINTS(GL_POINTS),
	LINES(GL_LINES),
	LINE_STRIP(GL_LINE_STRIP),
	TRIANGLES(GL_TRIANGLES),
	TRIANGLE_STRIP(GL_TRIANGLE_STRIP),
	TRIANGLE_FAN(GL_TRIANGLE_FAN),
	QUADS(GL_TRIANGLES);

	public final int cap;

	DrawMode(int cap) {
		this.cap = cap;
	}
}
