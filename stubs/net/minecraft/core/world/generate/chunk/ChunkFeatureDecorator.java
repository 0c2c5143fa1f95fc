// Engine stand-in: a decorator made of named steps run in their registration order from one per-chunk random.
package net.minecraft.core.world.generate.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.block.BlockLogicFallingBlock;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

public abstract class ChunkFeatureDecorator implements ChunkDecorator {
	@FunctionalInterface
	public interface Decoration {
		void decorate(World world, Chunk chunk, int worldX, int worldZ, int minY, int maxY, int rangeY, Random rand);
	}

	protected final World world;
	private final Map<String, Decoration> decorations = new LinkedHashMap<>();
	private boolean registered;

	public ChunkFeatureDecorator(World world) {
		this.world = world;
	}

	public void register(String id, Decoration decoration) {
		decorations.put(id, decoration);
	}

	public abstract void registerDecorations();

	public void postDecorate(World world, Chunk chunk) {
	}

	@Override
	public void decorate(Chunk chunk) {
		if (!registered) {
			registered = true;
			registerDecorations();
		}
		world.scheduledUpdatesAreImmediate = true;
		BlockLogicFallingBlock.fallInstantly = true;
		int minY = world.getWorldType().getMinY(world);
		int maxY = world.getWorldType().getMaxY(world);
		Random rand = new Random(world.getRandomSeed());
		long rX = rand.nextLong() / 2L * 2L + 1L;
		long rZ = rand.nextLong() / 2L * 2L + 1L;
		rand.setSeed((long) chunk.pos.x * rX + (long) chunk.pos.z * rZ ^ world.getRandomSeed());
		for (Decoration decoration : decorations.values()) {
			decoration.decorate(world, chunk, chunk.pos.x * 16, chunk.pos.z * 16, minY, maxY, maxY + 1 - minY, rand);
		}
		postDecorate(world, chunk);
		BlockLogicFallingBlock.fallInstantly = false;
		world.scheduledUpdatesAreImmediate = false;
	}
}
