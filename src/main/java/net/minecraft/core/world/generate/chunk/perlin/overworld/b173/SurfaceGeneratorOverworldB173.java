/*
 * Supplies the overworld surface generator with three 3D fractal noise sources, two with 4 octaves
 * and one with 8. All are seeded from the world seed with LegacyNoiseType.BETA.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld.b173;

import net.minecraft.core.world.World;
import net.minecraft.core.world.generate.chunk.perlin.overworld.SurfaceGeneratorOverworld;
import net.minecraft.core.world.noise.FractalNoise3D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

import org.jetbrains.annotations.NotNull;

public class SurfaceGeneratorOverworldB173 extends SurfaceGeneratorOverworld {
	public SurfaceGeneratorOverworldB173(@NotNull World world) {
		// The argument order matters to the parent constructor, and the trailing false is passed
		// through to it as given.
		super(world,
				new FractalNoise3D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 4, 0x28, ImprovedPerlinNoise.LegacyNoiseType.BETA)),
				new FractalNoise3D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 4, 0x2C, ImprovedPerlinNoise.LegacyNoiseType.BETA)),
				new FractalNoise3D(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 0x20, ImprovedPerlinNoise.LegacyNoiseType.BETA)),
				false
		);
	}
}
