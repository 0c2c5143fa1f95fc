// Engine stand-in: a patch of clay replacing the sand under water.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;

public class WorldFeatureClay extends WorldFeatureOre {
	public WorldFeatureClay(int size) {
		super(0, size);
	}

	@Override
	protected int replacement(World world, int id) {
		return id == Blocks.SAND.id() ? Blocks.BLOCK_CLAY.id() : 0;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		return world.getBlockMaterial(x, y, z) == Materials.WATER && super.place(world, random, x - 8, y, z - 8);
	}
}
