/*
 * Supplies the overworld density generator with five fractal noise sources. Each is built from the
 * world seed with its own octave count and constant argument. The three-dimensional sources come
 * first and the two-dimensional ones last.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld.b173;

import net.minecraft.core.world.World;
import net.minecraft.core.world.generate.chunk.perlin.overworld.DensityGeneratorOverworld;
import net.minecraft.core.world.noise.FractalNoise2D;
import net.minecraft.core.world.noise.FractalNoise3D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

import org.jetbrains.annotations.NotNull;

public class DensityGeneratorOverworldB173 extends DensityGeneratorOverworld {
	public DensityGeneratorOverworldB173(@NotNull World world) {
		// Only the two 16-octave 3D sources and the 8-octave 3D one above pass
		// LegacyNoiseType.BETA. The 10- and 16-octave 2D sources use the default genOctaves form,
		// and the final false flag is handed to the parent unchanged.
		super(world,
				new FractalNoise3D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 16, 0x00, ImprovedPerlinNoise.LegacyNoiseType.BETA)),
				new FractalNoise3D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 16, 0x10, ImprovedPerlinNoise.LegacyNoiseType.BETA)),
				new FractalNoise3D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 0x20)),
				new FractalNoise2D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 10, 0x30)),
				new FractalNoise2D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 16, 0x3a)),
				false
				);
	}
}
