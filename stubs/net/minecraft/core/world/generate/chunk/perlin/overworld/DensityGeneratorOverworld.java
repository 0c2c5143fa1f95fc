// Engine stand-in: overworld density: two limit noises blended by a main noise, pulled down above a base height that a 2D depth noise moves.
package net.minecraft.core.world.generate.chunk.perlin.overworld;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.perlin.DensityGenerator;
import net.minecraft.core.world.noise.FractalNoise2D;
import net.minecraft.core.world.noise.FractalNoise3D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

public class DensityGeneratorOverworld implements DensityGenerator {
	protected final World world;
	private final FractalNoise3D<?> minLimitNoise;
	private final FractalNoise3D<?> maxLimitNoise;
	private final FractalNoise3D<?> mainNoise;
	private final FractalNoise2D<?> scaleNoise;
	private final FractalNoise2D<?> depthNoise;
	/** Flattens the terrain (halves the height variation). */
	private final boolean flat;

	public DensityGeneratorOverworld(World world) {
		this(world,
				new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 16, 0x00)),
				new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 16, 0x10)),
				new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 0x20)),
				new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 10, 0x30)),
				new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 16, 0x3a)),
				false);
	}

	public DensityGeneratorOverworld(World world, FractalNoise3D<?> minLimitNoise, FractalNoise3D<?> maxLimitNoise, FractalNoise3D<?> mainNoise, FractalNoise2D<?> scaleNoise, FractalNoise2D<?> depthNoise, boolean flat) {
		this.world = world;
		this.minLimitNoise = minLimitNoise;
		this.maxLimitNoise = maxLimitNoise;
		this.mainNoise = mainNoise;
		this.scaleNoise = scaleNoise;
		this.depthNoise = depthNoise;
		this.flat = flat;
	}

	@Override
	public double[] generateDensityMap(Chunk chunk) {
		int rangeY = world.getHeightBlocks();
		int ys = rangeY / 8 + 1;
		double[] out = new double[5 * 5 * ys];
		for (int gx = 0; gx < 5; gx++) {
			for (int gz = 0; gz < 5; gz++) {
				double x = chunk.pos.x * 4 + gx, z = chunk.pos.z * 4 + gz;
				double depth = Math.max(-1.0, Math.min(1.0, depthNoise.getValue(x * 200.0, z * 200.0) / 12000.0));
				double variation = Math.max(0.1, Math.min(1.2, scaleNoise.getValue(x * 1.121, z * 1.121) / 1024.0 + 0.6));
				if (flat) variation *= 0.5;
				double base = ys * (0.5 + depth * 0.125) + 0.8;
				for (int gy = 0; gy < ys; gy++) {
					double offset = (gy - base) * 12.0 / variation;
					if (offset < 0.0) offset *= 4.0;
					double t = (mainNoise.getValue(x * 8.555, gy * 4.278, z * 8.555) / 10.0 + 1.0) / 2.0;
					// Outside 0..1 only one of the limit noises is used; the other is not sampled.
					double lo = t > 1.0 ? 0.0 : minLimitNoise.getValue(x * 684.412, gy * 684.412, z * 684.412) / 512.0;
					double hi = t < 0.0 ? 0.0 : maxLimitNoise.getValue(x * 684.412, gy * 684.412, z * 684.412) / 512.0;
					double d = (t < 0.0 ? lo : t > 1.0 ? hi : lo + (hi - lo) * t) - offset;
					if (gy > ys - 4) {
						double f = (gy - (ys - 4)) / 3.0;
						d = d * (1.0 - f) - 10.0 * f;
					}
					out[(gx * 5 + gz) * ys + gy] = d;
				}
			}
		}
		return out;
	}
}
