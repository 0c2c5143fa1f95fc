// Engine stand-in: a uniform buffer object bound at its binding index, with a direct client buffer.
package net.minecraft.client.render.uniform;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.BufferUtils;

import static org.lwjgl.opengl.GL41.*;

public class UniformBlock<T> {
	@NotNull
	public final String name;
	public final int index;
	public final int size;
	@NotNull
	public final BufferAdapter<T> adapter;
	/** Native-order direct buffer of exactly size bytes; adapters write into it, then it is uploaded. */
	@NotNull
	public final ByteBuffer buffer;
	public final int ubo;

	public UniformBlock(@NotNull String name, int index, int size, @NotNull BufferAdapter<T> adapter) {
		this.name = name;
		this.index = index;
		this.size = size;
		this.adapter = adapter;
		this.buffer = BufferUtils.createByteBuffer(size);
		this.ubo = glGenBuffers();
		glBindBuffer(GL_UNIFORM_BUFFER, this.ubo);
		glBufferData(GL_UNIFORM_BUFFER, size, GL_DYNAMIC_DRAW);
		glBindBuffer(GL_UNIFORM_BUFFER, 0);
		glBindBufferBase(GL_UNIFORM_BUFFER, index, this.ubo);
	}
}
