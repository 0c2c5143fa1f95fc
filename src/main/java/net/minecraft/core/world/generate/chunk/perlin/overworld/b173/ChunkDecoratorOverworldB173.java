/*
 * Fills an already shaped chunk with lakes, dungeons, ore and soil pockets, plants, springs, and
 * surface snow and ice. One Random is reseeded from the world seed and the chunk position, so the
 * same seed and chunk give the same result whatever order chunks are decorated in. Every feature
 * after that draws from this shared stream in a fixed order. Most features use a +8 offset so they
 * spread into the neighbouring +x and +z chunks. While it runs, the world's immediate-update flag
 * and the falling-block flag stay raised.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld.b173;

import java.util.Random;

import net.minecraft.core.block.BlockLogicFallingBlock;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.BiomeTags;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkDecorator;
import net.minecraft.core.world.generate.feature.WorldFeature;
import net.minecraft.core.world.generate.feature.WorldFeatureCactus;
import net.minecraft.core.world.generate.feature.WorldFeatureClay;
import net.minecraft.core.world.generate.feature.WorldFeatureDeadBush;
import net.minecraft.core.world.generate.feature.WorldFeatureDungeon;
import net.minecraft.core.world.generate.feature.WorldFeatureFlowers;
import net.minecraft.core.world.generate.feature.WorldFeatureLake;
import net.minecraft.core.world.generate.feature.WorldFeatureLiquid;
import net.minecraft.core.world.generate.feature.WorldFeatureOre;
import net.minecraft.core.world.generate.feature.WorldFeaturePumpkin;
import net.minecraft.core.world.generate.feature.WorldFeatureSugarCane;
import net.minecraft.core.world.generate.feature.WorldFeatureTallGrass;
import net.minecraft.core.world.noise.FractalNoise2D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

import org.jetbrains.annotations.NotNull;

public class ChunkDecoratorOverworldB173 implements ChunkDecorator {
	/**
	 * The world that every feature is placed into; its seed and world type drive all positions and
	 * ranges.
	 */
	@NotNull
	private final World world;
	/**
	 * Two-dimensional noise sampled once per chunk to vary how many trees grow in forested biomes.
	 */
	@NotNull
	private final FractalNoise2D<ImprovedPerlinNoise> forestNoise;

	public ChunkDecoratorOverworldB173(@NotNull World world) {
		this.world = world;
		// Built from the world seed with 8 octaves, so every decorator for the same world samples
		// the same forest noise.
		this.forestNoise = new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 0x52, ImprovedPerlinNoise.LegacyNoiseType.BETA));
	}

	@Override
	public void decorate(@NotNull Chunk chunk) {
		// Raised so that updates and falling blocks settle while features are placed; both are
		// lowered again at the end of decorate.
		this.world.scheduledUpdatesAreImmediate = true;
		BlockLogicFallingBlock.fallInstantly = true;
		int posX = chunk.pos.x;
		int posZ = chunk.pos.z;

		int minY = this.world.getWorldType().getMinY(this.world);
		int maxY = this.world.getWorldType().getMaxY(this.world);
		// Number of block layers, counting both ends; with minY 0 and maxY 127 this gives 128.
		// Heights below are drawn as 0 to rangeY-1 and are not shifted by minY.
		int rangeY = maxY + 1 - minY;

		int worldX = posX * 16;
		int worldZ = posZ * 16;
		// The biome is sampled once, at the chunk's corner column at y 0, and decides every
		// per-biome count below.
		@NotNull Biome theBiome = this.world.getBlockBiome(worldX, 0, worldZ);

		// A fresh Random seeded from the world only, used to derive two chunk multipliers.
		@NotNull Random rand = new Random(this.world.getRandomSeed());
		// Dividing by 2 then multiplying by 2 clears the lowest bit, and +1 makes each multiplier
		// odd.
		long rX = rand.nextLong() / 2L * 2L + 1L;
		long rZ = rand.nextLong() / 2L * 2L + 1L;
		// Java applies * and + before ^, so the seed is (posX*rX + posZ*rZ) xor the world seed.
		// For example, chunk (0,0) is seeded with the world seed itself. Adding, removing or
		// reordering any rand call below changes every later feature for existing seeds.
		rand.setSeed(posX * rX + posZ * rZ ^ this.world.getRandomSeed());

		//Water lakes
		if (rand.nextInt(4) == 0) {
			// The +8 offset places features in the range worldX+8 to worldX+23, overlapping the +x
			// and +z neighbouring chunks.
			int randPosX = worldX + rand.nextInt(16) + 8;
			// Lake heights span the whole range, 0 to 127 when rangeY is 128.
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;

			(new WorldFeatureLake(Blocks.FLUID_WATER_STILL.id())).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Lava lakes
		if (rand.nextInt(8) == 0) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;

			// Lava lakes survive in the lower half, below 64 when rangeY is 128, or one time in
			// ten above it. The extra nextInt(10) is drawn only when the height test fails.
			if (randPosY < rangeY / 2 || rand.nextInt(10) == 0) {
				(new WorldFeatureLake(Blocks.FLUID_LAVA_STILL.id())).place(this.world, rand, randPosX, randPosY, randPosZ);
			}
		}

		//Cobblestone dungeons
		for(int iter = 0; iter < 8; ++iter) {
			// Eight dungeon attempts per chunk, each at an independent random position; placement
			// may still decline.
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureDungeon(Blocks.COBBLE_STONE.id(), Blocks.COBBLE_STONE_MOSSY.id(), null)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Clay
		for(int iter = 0; iter < 10; ++iter) {
			// Clay and the ore passes have no +8 offset, so their starting points stay within this
			// chunk's own columns, worldX to worldX+15.
			int randPosX = worldX + rand.nextInt(16);
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureClay(32)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Dirt
		for(int iter = 0; iter < 20; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.DIRT.id(), 32)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Gravel
		for(int iter = 0; iter < 10; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.GRAVEL.id(), 32)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Coal ore
		for(int iter = 0; iter < 20; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.ORE_COAL_STONE.id(), 16)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Iron ore
		for(int iter = 0; iter < 20; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			// Iron starts only in the lower half of the range; with rangeY 128 that means heights
			// 0 to 63.
			int randPosY = rand.nextInt(rangeY / 2);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.ORE_IRON_STONE.id(), 8)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Gold ore
		for(int iter = 0; iter < 2; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			// Gold is limited to the lowest quarter, 0 to 31 when rangeY is 128.
			int randPosY = rand.nextInt(rangeY / 4);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.ORE_GOLD_STONE.id(), 8)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Redstone ore
		for(int iter = 0; iter < 8; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			// Redstone is limited to the lowest eighth, 0 to 15 when rangeY is 128.
			int randPosY = rand.nextInt(rangeY / 8);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.ORE_REDSTONE_STONE.id(), 7)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Diamond ore
		for(int iter = 0; iter < 1; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			// Diamond is limited to the lowest sixteenth, 0 to 7 when rangeY is 128. nextInt
			// rejects 0, so rangeY must be at least 16.
			int randPosY = rand.nextInt(rangeY / 16);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.ORE_DIAMOND_STONE.id(), 7)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Lapis ore
		for(int iter = 0; iter < 1; ++iter) {
			int randPosX = worldX + rand.nextInt(16);
			// Summing two draws gives a triangular spread. With rangeY 128, each draw is 0 to 7,
			// so the height runs 0 to 14 and is most likely 7.
			int randPosY = rand.nextInt(rangeY / 16) + rand.nextInt(rangeY / 16);
			int randPosZ = worldZ + rand.nextInt(16);
			(new WorldFeatureOre(Blocks.ORE_LAPIS_STONE.id(), 6)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Trees
		double forestNoiseScale = 0.5D;
		// The noise is sampled at half-scale chunk coordinates, divided by 8, added to 4 to 8,
		// then divided by 3 and truncated. With noise 0 and nextDouble 0.5, this gives (0+2+4)/3 =
		// 2. The nextDouble is drawn in every biome, keeping the stream aligned.
		int forestNoiseValue = (int) ((this.forestNoise.getValue(worldX * forestNoiseScale, worldZ * forestNoiseScale) / 8.0D + rand.nextDouble() * 4.0D + 4.0D) / 3.0D);
		int numTrees = 0;

		// One chunk in ten gets a bonus tree regardless of biome.
		if (rand.nextInt(10) == 0) {
			numTrees++;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_FOREST) {
			numTrees += forestNoiseValue + 5;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_RAINFOREST) {
			numTrees += forestNoiseValue + 5;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_SEASONAL_FOREST) {
			numTrees += forestNoiseValue + 2;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_TAIGA) {
			numTrees += forestNoiseValue + 5;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_DESERT) {
			// Subtracting 20 makes the count negative, so the tree loop does not run in these
			// biomes.
			numTrees -= 20;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_TUNDRA) {
			numTrees -= 20;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_PLAINS) {
			numTrees -= 20;
		}

		for(int iter = 0; iter < numTrees; ++iter) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			// The tree type is asked of the chunk's biome for each tree and may consume rand. The
			// tree is rooted at the column's current height value.
			@NotNull WorldFeature feature = theBiome.getTreeFeature(rand);
			// init is called before each place with unit scales; both calls go to the same feature
			// instance.
			feature.init(1.0D, 1.0D, 1.0D);
			feature.place(this.world, rand, randPosX, this.world.getHeightValue(randPosX, randPosZ), randPosZ);
		}

		//Yellow flowers
		int numYellowFlowers = 0;

		// Yellow flower patch counts depend on biome; biomes not listed get none.
		if (theBiome == Biomes.OVERWORLD_LEGACY_FOREST) {
			numYellowFlowers += 2;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_SEASONAL_FOREST) {
			numYellowFlowers += 4;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_TAIGA) {
			numYellowFlowers += 2;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_PLAINS) {
			numYellowFlowers += 3;
		}
		for(int iter = 0; iter < numYellowFlowers; ++iter) {
			// Flower patches pick a random height over the full range rather than the surface
			// height.
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureFlowers(Blocks.FLOWER_YELLOW.id(), 64, false)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Plants (short grass/ferns)
		int numPlants = 0;

		// Grass patch counts; rainforest and plains get the most, 10 each.
		if (theBiome == Biomes.OVERWORLD_LEGACY_FOREST) {
			numPlants += 2;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_RAINFOREST) {
			numPlants += 10;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_SEASONAL_FOREST) {
			numPlants += 2;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_TAIGA) {
			numPlants++;
		}
		if (theBiome == Biomes.OVERWORLD_LEGACY_PLAINS) {
			numPlants += 10;
		}
		for(int iter = 0; iter < numPlants; ++iter) {
			int plantBlockId = Blocks.TALLGRASS.id();
			// In rainforest, two patches in three use ferns. The extra nextInt(3) is drawn only
			// there, because && short-circuits.
			if (theBiome == Biomes.OVERWORLD_LEGACY_RAINFOREST && rand.nextInt(3) != 0) {
				plantBlockId = Blocks.TALLGRASS_FERN.id();
			}
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureTallGrass(plantBlockId)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Dead bushes
		int numDeadBushes = 0;

		// Only desert gets dead bushes, two patches per chunk.
		if (theBiome == Biomes.OVERWORLD_LEGACY_DESERT) {
			numDeadBushes += 2;
		}
		for(int iter = 0; iter < numDeadBushes; ++iter) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureDeadBush(Blocks.DEADBUSH.id())).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Red flowers
		if (rand.nextInt(2) == 0) {
			// Red flowers are placed in one chunk in two, brown mushrooms in one in four, and red
			// mushrooms in one in eight. All use the same flower feature.
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureFlowers(Blocks.FLOWER_RED.id(), 64, false)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Brown mushrooms
		if (rand.nextInt(4) == 0) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureFlowers(Blocks.MUSHROOM_BROWN.id(), 64, false)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Red mushrooms
		if (rand.nextInt(8) == 0) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureFlowers(Blocks.MUSHROOM_RED.id(), 64, false)).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Sugar cane
		for(int iter = 0; iter < 10; ++iter) {
			// Ten sugar cane attempts per chunk; whether cane appears is left to the feature.
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureSugarCane()).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Pumpkins
		if (rand.nextInt(32) == 0) {
			// A pumpkin patch is tried in one chunk in 32.
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeaturePumpkin()).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Cactus
		int numCacti = 0;

		// Only desert gets cactus attempts, ten per chunk.
		if (theBiome == Biomes.OVERWORLD_LEGACY_DESERT) {
			numCacti += 10;
		}
		for(int iter = 0; iter < numCacti; ++iter) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureCactus()).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Water springs
		for(int iter = 0; iter < 50; ++iter) {
			// Fifty water spring attempts and twenty lava spring attempts, each at a random height
			// over the full range.
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureLiquid(Blocks.FLUID_WATER_FLOWING.id())).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		//Lava springs
		for(int iter = 0; iter < 20; ++iter) {
			int randPosX = worldX + rand.nextInt(16) + 8;
			int randPosY = rand.nextInt(rangeY);
			int randPosZ = worldZ + rand.nextInt(16) + 8;
			(new WorldFeatureLiquid(Blocks.FLUID_LAVA_FLOWING.id())).place(this.world, rand, randPosX, randPosY, randPosZ);
		}

		// The snow and ice pass runs after every feature, so it covers trees and plants already
		// placed. It covers the same offset 16 by 16 area the features use, and looks up the biome
		// per column at surface height.
		int oceanY = this.world.getWorldType().getOceanY();
		for(int xx = worldX + 8; xx < worldX + 8 + 16; ++xx) {
			for(int zz = worldZ + 8; zz < worldZ + 8 + 16; ++zz) {
				int yy = this.world.getHeightValue(xx, zz);
				Biome biome = this.world.getBlockBiome(xx, yy, zz);

				// Snow is laid only on an air block strictly inside the world height, with a
				// motion-blocking block beneath it.
				if (biome.hasTag(BiomeTags.HAS_SURFACE_SNOW) && yy > 0 && yy < this.world.getHeightBlocks() && this.world.isAirBlock(xx, yy, zz) && this.world.getBlockMaterial(xx, yy - 1, zz).blocksMotion()) {
					this.world.setBlockWithNotify(xx, yy, zz, Blocks.LAYER_SNOW.id());
				}
				// Ice replaces still or flowing water only at the fixed layer oceanY-1, not at the
				// column's surface height.
				if (biome.hasTag(BiomeTags.HAS_SURFACE_ICE) && (this.world.getBlockId(xx, oceanY - 1, zz) == Blocks.FLUID_WATER_STILL.id() || this.world.getBlockId(xx, oceanY - 1, zz) == Blocks.FLUID_WATER_FLOWING.id())) {
					this.world.setBlockWithNotify(xx, oceanY - 1, zz, Blocks.ICE.id());
				}
			}
		}

		// Lowered in the reverse order they were raised, restoring normal update and falling
		// behaviour for later world activity.
		BlockLogicFallingBlock.fallInstantly = false;
		this.world.scheduledUpdatesAreImmediate = false;
	}
}
