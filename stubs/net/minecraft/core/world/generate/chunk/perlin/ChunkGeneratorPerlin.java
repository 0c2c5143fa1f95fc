// Engine stand-in: makes a chunk from the seed: biomes, terrain from density, surface layers, then the large features (caves).
package net.minecraft.core.world.generate.chunk.perlin;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.LargeFeature;
import net.minecraft.core.world.generate.chunk.ChunkDecorator;
import net.minecraft.core.world.generate.chunk.perlin.overworld.SurfaceGeneratorOverworld;

public class ChunkGeneratorPerlin {
	protected final World world;
	private final ChunkDecorator decorator;
	private final TerrainGeneratorLerp terrain;
	private final SurfaceGeneratorOverworld surface;
	private final LargeFeature[] features;

	public ChunkGeneratorPerlin(World world, ChunkDecorator decorator, TerrainGeneratorLerp terrain, SurfaceGeneratorOverworld surface, LargeFeature[] features) {
		this.world = world;
		this.decorator = decorator;
		this.terrain = terrain;
		this.surface = surface;
		this.features = features;
	}

	public Chunk generate(int chunkX, int chunkZ) {
		Chunk chunk = new Chunk(world, chunkX, chunkZ);
		for (int cx = 0; cx < 8; cx++) {
			for (int cz = 0; cz < 8; cz++) {
				chunk.setBiome(cx * 2, cz * 2, world.getBiomeForColumn(chunkX * 16 + cx * 2, chunkZ * 16 + cz * 2));
			}
		}
		terrain.generateTerrain(chunk);
		surface.generateSurface(chunk);
		for (LargeFeature feature : features) {
			feature.apply(world, chunk);
		}
		chunk.recalcHeightAndSkyLight();
		return chunk;
	}

	public void decorate(Chunk chunk) {
		decorator.decorate(chunk);
	}
}
