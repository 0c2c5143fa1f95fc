// Engine stand-in: a feature carved into a chunk's terrain as it is generated, reaching in from the chunks around it.
package net.minecraft.core.world.generate;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

public abstract class LargeFeature {
	protected final Random rand = new Random();
	protected final int radius = 8;

	/** Lets every chunk within the radius add its part of the feature to this chunk. */
	public void apply(World world, Chunk chunk) {
		long seed = world.getRandomSeed();
		rand.setSeed(seed);
		long a = rand.nextLong() / 2L * 2L + 1L;
		long b = rand.nextLong() / 2L * 2L + 1L;
		for (int cx = chunk.pos.x - radius; cx <= chunk.pos.x + radius; cx++) {
			for (int cz = chunk.pos.z - radius; cz <= chunk.pos.z + radius; cz++) {
				rand.setSeed((long) cx * a + (long) cz * b ^ seed);
				generate(world, cx, cz, chunk);
			}
		}
	}

	protected abstract void generate(World world, int sourceX, int sourceZ, Chunk chunk);
}
