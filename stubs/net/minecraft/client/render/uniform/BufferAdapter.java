// Engine stand-in: writes a value into a uniform block's client buffer at a byte offset.
package net.minecraft.client.render.uniform;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface BufferAdapter<T> {
	@NotNull
	ByteBuffer bufferData(T src, int offset, @NotNull ByteBuffer dest);
}
