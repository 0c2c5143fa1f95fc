// Engine stand-in: a spring: a liquid source set into a stone wall with one open side, which starts flowing at once.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public class WorldFeatureLiquid extends WorldFeature {
	private final int liquidId;

	public WorldFeatureLiquid(int liquidId) {
		this.liquidId = liquidId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int stone = Blocks.STONE.id();
		if (world.getBlockId(x, y + 1, z) != stone || world.getBlockId(x, y - 1, z) != stone) return false;
		int here = world.getBlockId(x, y, z);
		if (here != 0 && here != stone) return false;
		int stones = 0, air = 0;
		int[][] sides = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
		for (int[] s : sides) {
			int id = world.getBlockId(x + s[0], y, z + s[1]);
			if (id == stone) stones++;
			if (id == 0) air++;
		}
		if (stones != 3 || air != 1) return false;
		world.setBlock(x, y, z, liquidId);
		boolean immediate = world.scheduledUpdatesAreImmediate;
		world.scheduledUpdatesAreImmediate = true;
		World.blockOf(liquidId).getLogic().updateTick(world, new TilePos(x, y, z), random, false);
		world.scheduledUpdatesAreImmediate = immediate;
		return true;
	}
}
