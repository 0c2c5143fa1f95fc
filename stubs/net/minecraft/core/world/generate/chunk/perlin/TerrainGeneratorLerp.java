// Engine stand-in: fills a chunk from its coarse density grid, interpolated to every block, asking the subclass for each block id.
package net.minecraft.core.world.generate.chunk.perlin;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

public abstract class TerrainGeneratorLerp {
	protected final World world;
	protected final Random rand;

	protected TerrainGeneratorLerp(World world) {
		this.world = world;
		this.rand = new Random(world.getRandomSeed());
	}

	protected abstract int getBlockAt(Chunk chunk, int x, int y, int z, double density);

	public abstract DensityGenerator getDensityGenerator();

	public void generateTerrain(Chunk chunk) {
		rand.setSeed(chunk.pos.x * 341873128712L + chunk.pos.z * 132897987541L);
		double[] d = getDensityGenerator().generateDensityMap(chunk);
		int minY = world.getWorldType().getMinY(world);
		int rangeY = world.getHeightBlocks();
		int ys = rangeY / 8 + 1;
		for (int x = 0; x < 16; x++) {
			int gx = x >> 2;
			double fx = (x & 3) / 4.0;
			for (int z = 0; z < 16; z++) {
				int gz = z >> 2;
				double fz = (z & 3) / 4.0;
				int c00 = (gx * 5 + gz) * ys, c01 = (gx * 5 + gz + 1) * ys, c10 = ((gx + 1) * 5 + gz) * ys, c11 = ((gx + 1) * 5 + gz + 1) * ys;
				for (int y = 0; y < rangeY; y++) {
					int gy = y >> 3;
					double fy = (y & 7) / 8.0;
					double a = lerp(fy, d[c00 + gy], d[c00 + gy + 1]), b = lerp(fy, d[c01 + gy], d[c01 + gy + 1]);
					double c = lerp(fy, d[c10 + gy], d[c10 + gy + 1]), e = lerp(fy, d[c11 + gy], d[c11 + gy + 1]);
					double density = lerp(fx, lerp(fz, a, b), lerp(fz, c, e));
					int id = getBlockAt(chunk, x, minY + y, z, density);
					if (id != 0) chunk.setBlockIdRaw(x, minY + y, z, id);
				}
			}
		}
	}

	private static double lerp(double t, double a, double b) {
		return a + (b - a) * t;
	}
}
