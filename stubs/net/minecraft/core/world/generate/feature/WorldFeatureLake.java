// Engine stand-in: a lake: a few overlapping blobs in a 16x8x16 box, the lower half filled with the liquid, only where the ground holds it.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;

public class WorldFeatureLake extends WorldFeature {
	private final int blockId;

	public WorldFeatureLake(int blockId) {
		this.blockId = blockId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		x -= 8;
		z -= 8;
		while (y > 5 && world.isAirBlock(x + 8, y, z + 8)) y--;
		y -= 4;
		if (y < 1) return false;
		boolean[] shape = new boolean[16 * 16 * 8];
		int blobs = random.nextInt(4) + 4;
		for (int i = 0; i < blobs; i++) {
			double sx = random.nextDouble() * 6 + 3, sy = random.nextDouble() * 4 + 2, sz = random.nextDouble() * 6 + 3;
			double cx = random.nextDouble() * (16 - sx - 2) + 1 + sx / 2, cy = random.nextDouble() * (8 - sy - 4) + 2 + sy / 2, cz = random.nextDouble() * (16 - sz - 2) + 1 + sz / 2;
			for (int bx = 1; bx < 15; bx++) {
				for (int bz = 1; bz < 15; bz++) {
					for (int by = 1; by < 7; by++) {
						double dx = (bx - cx) / (sx / 2), dy = (by - cy) / (sy / 2), dz = (bz - cz) / (sz / 2);
						if (dx * dx + dy * dy + dz * dz < 1.0) shape[(bx * 16 + bz) * 8 + by] = true;
					}
				}
			}
		}
		for (int bx = 0; bx < 16; bx++) {
			for (int bz = 0; bz < 16; bz++) {
				for (int by = 0; by < 8; by++) {
					if (shape[(bx * 16 + bz) * 8 + by] || !edge(shape, bx, by, bz)) continue;
					Material m = world.getBlockMaterial(x + bx, y + by, z + bz);
					if (by >= 4 && m.isLiquid()) return false;
					if (by < 4 && !m.isSolid() && world.getBlockId(x + bx, y + by, z + bz) != blockId) return false;
				}
			}
		}
		for (int bx = 0; bx < 16; bx++) {
			for (int bz = 0; bz < 16; bz++) {
				for (int by = 0; by < 8; by++) {
					if (shape[(bx * 16 + bz) * 8 + by]) world.setBlock(x + bx, y + by, z + bz, by >= 4 ? 0 : blockId);
				}
			}
		}
		for (int bx = 0; bx < 16; bx++) {
			for (int bz = 0; bz < 16; bz++) {
				for (int by = 4; by < 8; by++) {
					// Here dirt under the lake's air half turns to grass whatever the light,
					// unlike the game, which does so only where sky light reaches the block above.
					if (shape[(bx * 16 + bz) * 8 + by] && world.getBlockId(x + bx, y + by - 1, z + bz) == Blocks.DIRT.id()) {
						world.setBlock(x + bx, y + by - 1, z + bz, Blocks.GRASS.id());
					}
				}
			}
		}
		if (World.blockOf(blockId).getMaterial() == Materials.LAVA) {
			for (int bx = 0; bx < 16; bx++) {
				for (int bz = 0; bz < 16; bz++) {
					for (int by = 0; by < 8; by++) {
						if (!shape[(bx * 16 + bz) * 8 + by] && edge(shape, bx, by, bz) && (by < 4 || random.nextInt(2) != 0)
								&& world.getBlockMaterial(x + bx, y + by, z + bz).isSolid()) {
							world.setBlock(x + bx, y + by, z + bz, Blocks.STONE.id());
						}
					}
				}
			}
		}
		return true;
	}

	/** Whether an unmarked cell touches a marked one. */
	private static boolean edge(boolean[] shape, int x, int y, int z) {
		return x < 15 && shape[((x + 1) * 16 + z) * 8 + y] || x > 0 && shape[((x - 1) * 16 + z) * 8 + y]
				|| z < 15 && shape[(x * 16 + z + 1) * 8 + y] || z > 0 && shape[(x * 16 + z - 1) * 8 + y]
				|| y < 7 && shape[(x * 16 + z) * 8 + y + 1] || y > 0 && shape[(x * 16 + z) * 8 + y - 1];
	}
}
