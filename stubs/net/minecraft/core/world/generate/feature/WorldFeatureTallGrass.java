// Engine stand-in: tufts of tall grass or ferns on the ground below a point.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;

public class WorldFeatureTallGrass extends WorldFeature {
	private final int blockId;

	public WorldFeatureTallGrass(int blockId) {
		this.blockId = blockId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		return scatter(world, random, x, groundAbove(world, x, y, z, Blocks.LEAVES_OAK.id()), z, blockId, 128, 4);
	}
}
