// Engine stand-in: sugar cane beside water, one to three high.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public class WorldFeatureSugarCane extends WorldFeature {
	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int cane = Blocks.SUGARCANE.id();
		TilePos pos = new TilePos();
		for (int i = 0; i < 20; i++) {
			pos.set(x + random.nextInt(4) - random.nextInt(4), y, z + random.nextInt(4) - random.nextInt(4));
			if (!world.isAirBlock(pos)) continue;
			if (world.getBlockMaterial(pos.x - 1, pos.y - 1, pos.z) != Materials.WATER && world.getBlockMaterial(pos.x + 1, pos.y - 1, pos.z) != Materials.WATER
					&& world.getBlockMaterial(pos.x, pos.y - 1, pos.z - 1) != Materials.WATER && world.getBlockMaterial(pos.x, pos.y - 1, pos.z + 1) != Materials.WATER) continue;
			int height = 2 + random.nextInt(random.nextInt(3) + 1);
			for (int h = 0; h < height && world.isAirBlock(pos) && Blocks.SUGARCANE.getLogic().canStay(world, pos); h++, pos.y++) {
				world.setBlock(pos.x, pos.y, pos.z, cane);
			}
		}
		return true;
	}
}
