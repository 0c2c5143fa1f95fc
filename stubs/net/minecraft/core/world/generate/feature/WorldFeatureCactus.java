// Engine stand-in: cacti one to three high where a cactus can stay.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public class WorldFeatureCactus extends WorldFeature {
	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int cactus = Blocks.CACTUS.id();
		TilePos pos = new TilePos();
		for (int i = 0; i < 10; i++) {
			pos.set(x + random.nextInt(8) - random.nextInt(8), y + random.nextInt(4) - random.nextInt(4), z + random.nextInt(8) - random.nextInt(8));
			if (!world.isAirBlock(pos)) continue;
			int height = 1 + random.nextInt(random.nextInt(3) + 1);
			for (int h = 0; h < height && world.isAirBlock(pos) && Blocks.CACTUS.getLogic().canStay(world, pos); h++, pos.y++) {
				world.setBlock(pos.x, pos.y, pos.z, cactus);
			}
		}
		return true;
	}
}
