// Engine stand-in: a few dead bushes on the ground below a point.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;

public class WorldFeatureDeadBush extends WorldFeature {
	private final int blockId;

	public WorldFeatureDeadBush(int blockId) {
		this.blockId = blockId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		return scatter(world, random, x, groundAbove(world, x, y, z, Blocks.LEAVES_OAK.id()), z, blockId, 4, 4);
	}
}
