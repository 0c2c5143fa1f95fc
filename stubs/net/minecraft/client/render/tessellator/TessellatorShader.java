// Engine stand-in: uploads the tessellator's vertices to a VAO/VBO and draws them through GLRenderer.
package net.minecraft.client.render.tessellator;

import net.minecraft.client.render.renderer.GLRenderer;

import org.jetbrains.annotations.Nullable;

import static org.lwjgl.opengl.GL41.*;

public class TessellatorShader extends TessellatorGeneral {
	public final String name;
	protected int vao, vbo;

	public TessellatorShader(String name, int bufferSize) {
		super(bufferSize);
		this.name = name;
	}

	/** Draws what was added since start* with GLRenderer's current shader and state. */
	@Override
	public void draw() {
		if (!this.isDrawing) return;
		this.isDrawing = false;
		if (this.vertexCount == 0) return;
		this.uploadToOwnBuffer();
		GLRenderer.render(this.vao, this.vbo, 0, this.vertexCount, this.drawMode);
	}

	protected void uploadToOwnBuffer() {
		if (this.vao == 0) {
			this.vbo = glGenBuffers();
			this.vao = createVertexArray(this.vbo);
		}
		this.upload(this.vbo, GL_STREAM_DRAW);
	}

	/**
	 * Uploads what was added since start* into a persistent buffer (the given one's VAO/VBO when not
	 * null) for drawing later, e.g. a chunk mesh. Null when nothing was drawn and there is none to reuse.
	 */
	@Nullable
	public RenderBuffer finishToBuffer(@Nullable RenderBuffer reuse) {
		this.isDrawing = false;
		if (this.vertexCount == 0 && reuse == null) return null;
		int vbo = reuse != null ? reuse.vbo() : glGenBuffers();
		int vao = reuse != null ? reuse.vao() : createVertexArray(vbo);
		this.upload(vbo, GL_STATIC_DRAW);
		return new RenderBuffer(vao, vbo, 0, this.vertexCount, this.drawMode);
	}

	protected void upload(int vbo, int usage) {
		glBindBuffer(GL_ARRAY_BUFFER, vbo);
		glBufferData(GL_ARRAY_BUFFER, this.buffer.flip(), usage);
		glBindBuffer(GL_ARRAY_BUFFER, 0);
		this.buffer.clear();
	}

	private static int createVertexArray(int vbo) {
		int vao = glGenVertexArrays();
		glBindVertexArray(vao);
		glBindBuffer(GL_ARRAY_BUFFER, vbo);
		glEnableVertexAttribArray(0);
		glVertexAttribPointer(0, 3, GL_FLOAT, false, VERTEX_SIZE, 0);
		glEnableVertexAttribArray(1);
		glVertexAttribPointer(1, 2, GL_FLOAT, false, VERTEX_SIZE, 12);
		glEnableVertexAttribArray(2);
		glVertexAttribPointer(2, 4, GL_UNSIGNED_BYTE, true, VERTEX_SIZE, 20);
		glEnableVertexAttribArray(3);
		glVertexAttribPointer(3, 1, GL_UNSIGNED_BYTE, false, VERTEX_SIZE, 24);
		glEnableVertexAttribArray(4);
		glVertexAttribPointer(4, 3, GL_BYTE, true, VERTEX_SIZE, 25);
		glBindVertexArray(0);
		glBindBuffer(GL_ARRAY_BUFFER, 0);
		return vao;
	}
}
