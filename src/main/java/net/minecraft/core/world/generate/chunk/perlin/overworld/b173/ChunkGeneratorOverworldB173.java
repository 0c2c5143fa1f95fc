/*
 * Assembles the chunk generation pipeline for this world type. It combines the decorator above
 * with a terrain generator, a surface generator and a single retro caves large feature, all built
 * for the same world and passed to the Perlin base generator.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld.b173;

import net.minecraft.core.world.World;
import net.minecraft.core.world.generate.LargeFeature;
import net.minecraft.core.world.generate.RetroCavesLargeFeature;
import net.minecraft.core.world.generate.chunk.perlin.ChunkGeneratorPerlin;

import org.jetbrains.annotations.NotNull;

public class ChunkGeneratorOverworldB173 extends ChunkGeneratorPerlin {
    public ChunkGeneratorOverworldB173(@NotNull World world) {
        // The caves feature receives minY and maxY+1 from the world type as its vertical limits,
        // read when the generator is constructed.
        super(
                world,
                new ChunkDecoratorOverworldB173(world),
                new TerrainGeneratorOverworldB173(world),
                new SurfaceGeneratorOverworldB173(world),
                new LargeFeature[]{
                  new RetroCavesLargeFeature(world.getWorldType().getMinY(world), world.getWorldType().getMaxY(world) + 1)
                }
        );
    }
}
