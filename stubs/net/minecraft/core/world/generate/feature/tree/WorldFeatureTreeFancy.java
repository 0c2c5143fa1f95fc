// Engine stand-in: a large tree: a tall trunk with branches reaching out to round clusters of leaves.
package net.minecraft.core.world.generate.feature.tree;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.generate.feature.WorldFeature;

public class WorldFeatureTreeFancy extends WorldFeature {
	private final int leavesId;
	private final int logId;
	private double heightScale = 1.0;
	private double widthScale = 1.0;
	private double leafDensity = 1.0;

	public WorldFeatureTreeFancy(int leavesId, int logId) {
		this.leavesId = leavesId;
		this.logId = logId;
	}

	@Override
	public void init(double heightScale, double widthScale, double leafDensity) {
		this.heightScale = heightScale;
		this.widthScale = widthScale;
		this.leafDensity = leafDensity;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int height = (int) ((5 + random.nextInt(8)) * heightScale);
		if (!WorldFeatureTree.canGrow(world, x, y, z, height, 1, leavesId)) return false;
		world.setBlock(x, y - 1, z, Blocks.DIRT.id());
		int clusters = Math.max(1, (int) ((1 + height / 4) * leafDensity));
		for (int i = 0; i < clusters; i++) {
			int cy = i == 0 ? y + height : y + height / 2 + random.nextInt(Math.max(1, height / 2));
			double reach = i == 0 ? 0 : (1.5 + random.nextDouble() * 2.5) * widthScale;
			double angle = random.nextDouble() * Math.PI * 2;
			int cx = x + (int) Math.round(Math.cos(angle) * reach), cz = z + (int) Math.round(Math.sin(angle) * reach);
			if (leavesId != 0) {
				for (int bx = cx - 2; bx <= cx + 2; bx++) {
					for (int by = cy - 1; by <= cy + 1; by++) {
						for (int bz = cz - 2; bz <= cz + 2; bz++) {
							int d = Math.abs(bx - cx) + Math.abs(bz - cz) + Math.abs(by - cy) * 2;
							if (d <= 3 && world.isAirBlock(bx, by, bz)) world.setBlock(bx, by, bz, leavesId);
						}
					}
				}
			}
			int steps = Math.max(Math.abs(cx - x), Math.abs(cz - z));
			int startY = Math.max(y, cy - steps);
			for (int s = 1; s <= steps; s++) {
				int bx = x + Math.round((cx - x) * s / (float) steps), bz = z + Math.round((cz - z) * s / (float) steps), by = startY + Math.round((cy - startY) * s / (float) steps);
				int id = world.getBlockId(bx, by, bz);
				if (id == 0 || id == leavesId) world.setBlock(bx, by, bz, logId);
			}
		}
		for (int by = y; by < y + height; by++) world.setBlock(x, by, z, logId);
		return true;
	}
}
