// Engine stand-in: a vein: a chain of small blobs along a short line, replacing stone (or, with a variant map, each stone kind by its ore).
package net.minecraft.core.world.generate.feature;

import java.util.Map;
import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;

public class WorldFeatureOre extends WorldFeature {
	private final int blockId;
	private final Map<Block<?>, Block<?>> variantMap;
	private final int size;

	public WorldFeatureOre(int blockId, int size) {
		this.blockId = blockId;
		this.variantMap = null;
		this.size = size;
	}

	public WorldFeatureOre(Map<Block<?>, Block<?>> variantMap, int size) {
		this.blockId = 0;
		this.variantMap = variantMap;
		this.size = size;
	}

	/** The block that replaces the given one, or 0 when it stays. */
	protected int replacement(World world, int id) {
		if (variantMap == null) return id == Blocks.STONE.id() ? blockId : 0;
		Block<?> ore = variantMap.get(World.blockOf(id));
		return ore == null ? 0 : ore.id();
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		double angle = random.nextFloat() * Math.PI;
		double x0 = x + 8 + Math.sin(angle) * size / 8.0, x1 = x + 8 - Math.sin(angle) * size / 8.0;
		double z0 = z + 8 + Math.cos(angle) * size / 8.0, z1 = z + 8 - Math.cos(angle) * size / 8.0;
		double y0 = y + random.nextInt(3) - 2, y1 = y + random.nextInt(3) - 2;
		for (int i = 0; i <= size; i++) {
			double cx = x0 + (x1 - x0) * i / size, cy = y0 + (y1 - y0) * i / size, cz = z0 + (z1 - z0) * i / size;
			double r = ((Math.sin(i * Math.PI / size) + 1.0) * random.nextDouble() * size / 16.0 + 1.0) / 2.0;
			for (int bx = (int) Math.floor(cx - r); bx <= (int) Math.floor(cx + r); bx++) {
				for (int by = (int) Math.floor(cy - r); by <= (int) Math.floor(cy + r); by++) {
					for (int bz = (int) Math.floor(cz - r); bz <= (int) Math.floor(cz + r); bz++) {
						double dx = (bx + 0.5 - cx) / r, dy = (by + 0.5 - cy) / r, dz = (bz + 0.5 - cz) / r;
						if (dx * dx + dy * dy + dz * dz >= 1.0) continue;
						int to = replacement(world, world.getBlockId(bx, by, bz));
						if (to != 0) world.setBlock(bx, by, bz, to);
					}
				}
			}
		}
		return true;
	}
}
