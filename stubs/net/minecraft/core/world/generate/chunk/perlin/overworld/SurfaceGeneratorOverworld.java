// Engine stand-in: turns the top layers of the filler into the biome's surface, with sand and gravel beaches picked by noise.
package net.minecraft.core.world.generate.chunk.perlin.overworld;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.noise.FractalNoise3D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

public class SurfaceGeneratorOverworld {
	protected final World world;
	private final FractalNoise3D<?> sandNoise;
	private final FractalNoise3D<?> gravelNoise;
	private final FractalNoise3D<?> depthNoise;
	/** Leaves out the beaches. */
	private final boolean noBeaches;
	private final Random rand = new Random();

	public SurfaceGeneratorOverworld(World world) {
		this(world,
				new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 4, 0x28)),
				new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 4, 0x2C)),
				new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 0x20)),
				false);
	}

	public SurfaceGeneratorOverworld(World world, FractalNoise3D<?> sandNoise, FractalNoise3D<?> gravelNoise, FractalNoise3D<?> depthNoise, boolean noBeaches) {
		this.world = world;
		this.sandNoise = sandNoise;
		this.gravelNoise = gravelNoise;
		this.depthNoise = depthNoise;
		this.noBeaches = noBeaches;
	}

	/**
	 * In this stub no bedrock is laid near the bottom of a column and a run of sand never ends in
	 * sandstone, unlike the game's surface generator, which does both.
	 */
	public void generateSurface(Chunk chunk) {
		rand.setSeed(chunk.pos.x * 341873128712L + chunk.pos.z * 132897987541L + 1L);
		int minY = world.getWorldType().getMinY(world);
		int maxY = world.getWorldType().getMaxY(world);
		int oceanY = minY + world.getWorldType().getOceanY();
		int filler = world.getWorldType().getFillerBlockId();
		int sand = Blocks.SAND.id(), gravel = Blocks.GRAVEL.id();
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				double wx = chunk.pos.x * 16 + x, wz = chunk.pos.z * 16 + z;
				Biome biome = chunk.getBiome(x, z);
				boolean beachSand = !noBeaches && sandNoise.getValue(wx * 0.03125, wz * 0.03125, 0.0) + rand.nextDouble() * 0.2 > 0.0;
				boolean beachGravel = !noBeaches && gravelNoise.getValue(wx * 0.03125, 109.0123, wz * 0.03125) + rand.nextDouble() * 0.2 > 3.0;
				int depth = (int) (depthNoise.getValue(wx * 0.0625, wz * 0.0625, 0.0) / 24.0 + 3.0 + rand.nextDouble() * 0.25);
				int top = biome.getTopBlockId(), under = biome.getFillerBlockId();
				int run = -1;
				for (int y = maxY; y >= minY; y--) {
					int id = chunk.getBlockId(x, y, z);
					if (id == 0) {
						run = -1;
					} else if (id == filler) {
						if (run == -1) {
							if (depth <= 0) {
								top = 0;
								under = filler;
							} else if (y >= oceanY - 4 && y <= oceanY + 1) {
								top = biome.getTopBlockId();
								under = biome.getFillerBlockId();
								if (beachGravel) {
									top = 0;
									under = gravel;
								}
								if (beachSand) top = under = sand;
							}
							if (y < oceanY && top == 0) top = world.getWorldType().getOceanBlockId();
							run = depth;
							chunk.setBlockIdRaw(x, y, z, y >= oceanY - 1 ? top : under);
						} else if (run > 0) {
							run--;
							chunk.setBlockIdRaw(x, y, z, under);
						}
					}
				}
			}
		}
	}
}
