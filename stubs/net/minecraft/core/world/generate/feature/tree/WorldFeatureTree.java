// Engine stand-in: a plain tree: a trunk on grass or dirt under a rounded cap of leaves (no leaves when the leaves id is 0).
package net.minecraft.core.world.generate.feature.tree;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.generate.feature.WorldFeature;

public class WorldFeatureTree extends WorldFeature {
	protected final int leavesId;
	protected final int logId;
	private final int heightMod;

	public WorldFeatureTree(int leavesId, int logId, int heightMod) {
		this.leavesId = leavesId;
		this.logId = logId;
		this.heightMod = heightMod;
	}

	/** Whether the tree can grow from y: soil below and room (air or leaves) around the trunk and cap. */
	protected static boolean canGrow(World world, int x, int y, int z, int height, int radius, int leavesId) {
		if (y < 1 || y + height + 1 > world.getWorldType().getMaxY(world)) return false;
		int below = world.getBlockId(x, y - 1, z);
		if (below != Blocks.GRASS.id() && below != Blocks.DIRT.id()) return false;
		for (int by = y; by <= y + height + 1; by++) {
			int r = by == y ? 0 : by >= y + height - 2 ? radius : 1;
			for (int bx = x - r; bx <= x + r; bx++) {
				for (int bz = z - r; bz <= z + r; bz++) {
					int id = world.getBlockId(bx, by, bz);
					if (id != 0 && id != leavesId) return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int height = random.nextInt(3) + heightMod;
		if (!canGrow(world, x, y, z, height, 2, leavesId)) return false;
		world.setBlock(x, y - 1, z, Blocks.DIRT.id());
		if (leavesId != 0) {
			for (int by = y + height - 3; by <= y + height; by++) {
				int r = by >= y + height - 1 ? 1 : 2;
				for (int bx = x - r; bx <= x + r; bx++) {
					for (int bz = z - r; bz <= z + r; bz++) {
						boolean corner = Math.abs(bx - x) == r && Math.abs(bz - z) == r;
						if (corner && (by == y + height || random.nextInt(2) == 0)) continue;
						if (world.isAirBlock(bx, by, bz)) world.setBlock(bx, by, bz, leavesId);
					}
				}
			}
		}
		for (int by = y; by < y + height; by++) {
			int id = world.getBlockId(x, by, z);
			if (id == 0 || id == leavesId) world.setBlock(x, by, z, logId);
		}
		return true;
	}
}
