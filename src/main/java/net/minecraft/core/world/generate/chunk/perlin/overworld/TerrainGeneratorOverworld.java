/*
 * Picks the block id for each terrain position of an overworld chunk from a density value. Bedrock
 * goes near the bottom, filler where density is positive, and the ocean block below sea level. The
 * density source is injected or defaults to the overworld one, and the vertical limits come from
 * the world type.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.perlin.DensityGenerator;
import net.minecraft.core.world.generate.chunk.perlin.TerrainGeneratorLerp;
import net.minecraft.core.world.type.WorldType;

import org.jetbrains.annotations.NotNull;

public class TerrainGeneratorOverworld extends TerrainGeneratorLerp {
    private final DensityGenerator densityGenerator;
    private final int minY;
    private final int maxY;

    /**
     * Protected so subclasses can pass their own density source; minY and maxY are read once here
     * and cached.
     */
    protected TerrainGeneratorOverworld(@NotNull World world, @NotNull DensityGenerator densityGenerator) {
        super(world);
        this.densityGenerator = densityGenerator;
        this.minY = world.getWorldType().getMinY(world);
        this.maxY = world.getWorldType().getMaxY(world);
    }

    public TerrainGeneratorOverworld(@NotNull World world) {
        this(world, new DensityGeneratorOverworld(world));
    }

    @Override
    protected int getBlockAt(@NotNull Chunk chunk, int x, int y, int z, double density) {
        WorldType type = world.getWorldType();

        // Bedrock is tested before density and draws from rand on every call. y equal to minY is
        // therefore bedrock every time, while minY+4 is bedrock only when the draw is 4, one time
        // in five.
        if (y <= minY + rand.nextInt(5)) {
            return Blocks.BEDROCK.id();
        } else if (density > 0.0) {
            return type.getFillerBlockId();
        } else if (y >= minY && y < minY + type.getOceanY()) {
            return type.getOceanBlockId();
        }
        return 0;
    }

    @Override
    @NotNull
    public DensityGenerator getDensityGenerator() {
        return this.densityGenerator;
    }
}
