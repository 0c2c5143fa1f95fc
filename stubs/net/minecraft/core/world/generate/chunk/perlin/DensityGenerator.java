// Engine stand-in: the 3D density field of a chunk, sampled every 4 blocks across and every 8 blocks up (positive = solid).
package net.minecraft.core.world.generate.chunk.perlin;

import net.minecraft.core.world.chunk.Chunk;

public interface DensityGenerator {
	/** Samples of a 5 x (rangeY / 8 + 1) x 5 grid over the chunk, index (gx * 5 + gz) * ySamples + gy. */
	double[] generateDensityMap(Chunk chunk);
}
