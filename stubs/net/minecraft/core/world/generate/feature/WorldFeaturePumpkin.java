// Engine stand-in: a patch of pumpkins on grass, each facing a random way.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;

public class WorldFeaturePumpkin extends WorldFeature {
	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		for (int i = 0; i < 64; i++) {
			int px = x + random.nextInt(8) - random.nextInt(8), py = y + random.nextInt(4) - random.nextInt(4), pz = z + random.nextInt(8) - random.nextInt(8);
			if (world.isAirBlock(px, py, pz) && world.getBlockId(px, py - 1, pz) == Blocks.GRASS.id()) {
				world.setBlockAndData(px, py, pz, Blocks.PUMPKIN.id(), random.nextInt(4));
			}
		}
		return true;
	}
}
