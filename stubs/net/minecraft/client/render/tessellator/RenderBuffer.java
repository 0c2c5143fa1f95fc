// Engine stand-in: a persistent VAO/VBO holding uploaded vertices, drawn with GLRenderer.render(buffer).
package net.minecraft.client.render.tessellator;

import net.minecraft.client.render.renderer.DrawMode;

import static org.lwjgl.opengl.GL41.*;

public record RenderBuffer(int vao, int vbo, int offset, int count, DrawMode drawMode) {
	public void free() {
		glDeleteVertexArrays(this.vao);
		glDeleteBuffers(this.vbo);
	}
}
