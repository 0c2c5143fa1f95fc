// Engine stand-in: something placed into the world during decoration (plants, ores, lakes, trees...).
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public abstract class WorldFeature {
	/** Scales the feature (used by large trees: height, width, leaf density). */
	public void init(double a, double b, double c) {
	}

	public abstract boolean place(World world, Random random, int x, int y, int z);

	/** Scatters a plant around a point: tries places that are air where the block can stay. */
	protected static boolean scatter(World world, Random random, int x, int y, int z, int blockId, int tries, int spreadY) {
		Block<?> block = World.blockOf(blockId);
		TilePos pos = new TilePos();
		boolean placed = false;
		for (int i = 0; i < tries; i++) {
			pos.set(x + random.nextInt(8) - random.nextInt(8), y + random.nextInt(spreadY) - random.nextInt(spreadY), z + random.nextInt(8) - random.nextInt(8));
			if (world.isAirBlock(pos) && block.getLogic().canStay(world, pos)) {
				world.setBlock(pos.x, pos.y, pos.z, blockId);
				placed = true;
			}
		}
		return placed;
	}

	/** Moves down from y through air and leaves to the first other block, returning the y above it. */
	protected static int groundAbove(World world, int x, int y, int z, int leavesId) {
		while (y > 0 && (world.isAirBlock(x, y, z) || world.getBlockId(x, y, z) == leavesId)) y--;
		return y + 1;
	}
}
