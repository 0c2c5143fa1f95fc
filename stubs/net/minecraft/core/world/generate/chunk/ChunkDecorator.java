// Engine stand-in: places the features of a chunk once its neighbours at +x, +z and +x+z exist.
package net.minecraft.core.world.generate.chunk;

import net.minecraft.core.world.chunk.Chunk;

public interface ChunkDecorator {
	void decorate(Chunk chunk);
}
