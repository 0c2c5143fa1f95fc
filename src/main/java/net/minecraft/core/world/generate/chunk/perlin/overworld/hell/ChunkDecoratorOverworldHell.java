/*
 * Registers the named chunk decorations of a hell-style overworld and does one final block rewrite
 * after decoration. Each registered lambda gets the world, the chunk, the chunk's block origin,
 * the vertical bounds and a random source. It places lakes, liquid sources, dungeons, a rare
 * labyrinth, clay, ore veins, trees or dead bushes at random positions. Only the oak tree
 * decoration reads the tree-density noise field, which is built once per decorator from the world
 * seed.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld.hell;

import net.minecraft.core.block.BlockLogicOreCoal;
import net.minecraft.core.block.BlockLogicOreDiamond;
import net.minecraft.core.block.BlockLogicOreGold;
import net.minecraft.core.block.BlockLogicOreIron;
import net.minecraft.core.block.BlockLogicOreLapis;
import net.minecraft.core.block.BlockLogicOreRedstone;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkFeatureDecorator;
import net.minecraft.core.world.generate.feature.WorldFeature;
import net.minecraft.core.world.generate.feature.WorldFeatureClay;
import net.minecraft.core.world.generate.feature.WorldFeatureDeadBush;
import net.minecraft.core.world.generate.feature.WorldFeatureDungeon;
import net.minecraft.core.world.generate.feature.WorldFeatureLabyrinth;
import net.minecraft.core.world.generate.feature.WorldFeatureLake;
import net.minecraft.core.world.generate.feature.WorldFeatureLiquid;
import net.minecraft.core.world.generate.feature.WorldFeatureOre;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTree;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTreeFancy;
import net.minecraft.core.world.noise.FractalNoise2D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the seeded noise so that tree counts vary smoothly across the map instead of per chunk.
 */
public class ChunkDecoratorOverworldHell extends ChunkFeatureDecorator {
	@NotNull
	private final FractalNoise2D<ImprovedPerlinNoise> treeDensityNoise;

	public ChunkDecoratorOverworldHell(@NotNull World world) {
		super(world);
		// Eight octaves seeded from the world seed, so the same seed always yields the same
		// density field.
		this.treeDensityNoise = new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 74));
	}

	/**
	 * Each key is namespaced under the hell overworld path. Every lambda draws all of its
	 * positions from rand, so adding or reordering random calls shifts every later placement in
	 * the same chunk.
	 */
	@Override
	public void registerDecorations() {
		// Lava Lake (1)
		register("minecraft:decoration/overworld/hell/lava_lake_1", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			// One chunk in 32 gets this lake. The +8 offsets put xx and zz in worldX+8 to
			// worldX+23, so the lake may reach into neighbouring chunks.
			if (rand.nextInt(32) == 0) {
				int xx = worldX + rand.nextInt(16) + 8;
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureLake(Blocks.FLUID_LAVA_STILL.id()).place(world, rand, xx, yy, zz);
			}
		});

		// Lava Lake (2)
		register("minecraft:decoration/overworld/hell/lava_lake_2", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			if (rand.nextInt(16) == 0) {
				int xx = worldX + rand.nextInt(16) + 8;
				// rangeY must exceed 16 for this bound to be positive. yy then lies between minY+8
				// and minY+rangeY-9.
				int yy = minY + rand.nextInt(rangeY - 16) + 8;
				int zz = worldZ + rand.nextInt(16) + 8;
				// Lakes in the lower half always pass, while those in the upper half pass only one
				// time in 10.
				if (yy < minY + rangeY / 2 || rand.nextInt(10) == 0) {
					// A quarter of these lakes are filled with obsidian instead of still lava.
					if(rand.nextInt(4) == 0)
						new WorldFeatureLake(Blocks.OBSIDIAN.id()).place(world, rand, xx, yy, zz);
					else
						new WorldFeatureLake(Blocks.FLUID_LAVA_STILL.id()).place(world, rand, xx, yy, zz);
				}
			}
		});

		// Underground Water
		register("minecraft:decoration/overworld/hell/underground_water", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 50; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// The bound of rangeY/2 keeps every water source in the lower half of the height
				// range.
				int yy = minY + rand.nextInt(rangeY / 2);
				int zz = worldZ + rand.nextInt(16) + 8;
				if (yy < minY + rangeY / 2) {
					new WorldFeatureLiquid(Blocks.FLUID_WATER_FLOWING.id()).place(world, rand, xx, yy, zz);
				}
			}
		});

		// Dungeon
		register("minecraft:decoration/overworld/hell/dungeon", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 8; i++) {
				int xx = worldX + rand.nextInt(16) + 8;
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16) + 8;
				// On each attempt, the dungeon is brick clay on both block arguments half the time
				// and cobblestone with mossy cobblestone otherwise.
				if(rand.nextInt(2) == 0)
					new WorldFeatureDungeon(Blocks.BRICK_CLAY.id(), Blocks.BRICK_CLAY.id(), null).place(world, rand, xx, yy, zz);
				else
					new WorldFeatureDungeon(Blocks.COBBLE_STONE.id(), Blocks.COBBLE_STONE_MOSSY.id(), null).place(world, rand, xx, yy, zz);
			}
		});

		// Labyrinth
		register("minecraft:decoration/overworld/hell/labyrinth", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			// Runs exactly once, but keeps the loop shape of the other decorations.
			for (int i = 0; i < 1; i++) {
				int xx = worldX + rand.nextInt(16) + 8;
				int zz = worldZ + rand.nextInt(16) + 8;
				// Starts two or three blocks below the surface height of the chosen column.
				int yy = world.getHeightValue(xx, zz) - (rand.nextInt(2) + 2);
				// One time in 10, the start drops a further 30 to 39 blocks.
				if(rand.nextInt(10) == 0) yy -= rand.nextInt(10) + 30;
				// The position rolls above happen even when this 1-in-512 chance fails, so rand
				// use per chunk stays the same either way.
				if(rand.nextInt(512) == 0) {
					new WorldFeatureLabyrinth().place(world, rand, xx, yy, zz);
				}
			}
		});

		// Clay
		register("minecraft:decoration/overworld/hell/clay", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 20; ++i) {
				// Clay and ore rolls have no +8 offset, so they stay within this chunk's own 16 by
				// 16 columns.
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureClay(32).place(world, rand, xx, yy, zz);
			}
		});

		// Dirt Ore
		register("minecraft:decoration/overworld/hell/dirt_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(Blocks.DIRT.id(), 32).place(world, rand, xx, yy, zz);
			}
		});

		// Gravel Ore
		register("minecraft:decoration/overworld/hell/gravel_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 10; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(Blocks.GRAVEL.id(), 32).place(world, rand, xx, yy, zz);
			}
		});

		// Coal Ore
		register("minecraft:decoration/overworld/hell/coal_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(BlockLogicOreCoal.variantMap, 16).place(world, rand, xx, yy, zz);
			}
		});

		// Iron Ore
		register("minecraft:decoration/overworld/hell/iron_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16);
				// Iron is limited to the lower half of the range.
				int yy = minY + rand.nextInt(rangeY / 2);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(BlockLogicOreIron.variantMap, 8).place(world, rand, xx, yy, zz);
			}
		});

		// Gold Ore
		register("minecraft:decoration/overworld/hell/gold_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 2; ++i) {
				int xx = worldX + rand.nextInt(16);
				// Gold is limited to the lowest quarter.
				int yy = minY + rand.nextInt(rangeY / 4);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(BlockLogicOreGold.variantMap, 8).place(world, rand, xx, yy, zz);
			}
		});

		// Redstone Ore
		register("minecraft:decoration/overworld/hell/redstone_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 8; ++i) {
				int xx = worldX + rand.nextInt(16);
				// Redstone and diamond are limited to the lowest eighth.
				int yy = minY + rand.nextInt(rangeY / 8);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(BlockLogicOreRedstone.variantMap, 7).place(world, rand, xx, yy, zz);
			}
		});

		// Diamond Ore
		register("minecraft:decoration/overworld/hell/diamond_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 1; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY / 8);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(BlockLogicOreDiamond.variantMap, 7).place(world, rand, xx, yy, zz);
			}
		});

		// Lapis Ore
		register("minecraft:decoration/overworld/hell/lapis_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 1; ++i) {
				int xx = worldX + rand.nextInt(16);
				// The sum of two rolls peaks in the middle. With rangeY of 128, each roll is 0 to
				// 15, so yy spans minY to minY+30 and is most likely near minY+15.
				int yy = minY + rand.nextInt(rangeY / 8) + rand.nextInt(rangeY / 8);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureOre(BlockLogicOreLapis.variantMap, 6).place(world, rand, xx, yy, zz);
			}
		});

		// Oak Tree
		register("minecraft:decoration/overworld/hell/oak_tree", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			// Before noise, the random term gives (4 to 8)/3, which truncates to 1 or 2. For
			// example, noise 0 and nextDouble 0.5 give (0+2+4)/3 = 2.
			int treeDensity = (int) ((this.treeDensityNoise.getValue(worldX * 0.5D, worldZ * 0.5D) / 8.0D + rand.nextDouble() * 4.0D + 4.0D) / 3.0D);
			if (rand.nextInt(10) == 0) ++treeDensity;

			// Integer halving turns 1 into 0, so with little noise most chunks get zero or one
			// tree.
			treeDensity /= 2;
			for (int i = 0; i < treeDensity; i++) {
				// Only one tree in 1234 gets oak leaves. All others pass 0 as the leaf id.
				boolean hasLeaves = rand.nextInt(1234) == 0;
				int xx = worldX + rand.nextInt(16) + 8;
				int zz = worldZ + rand.nextInt(16) + 8;
				WorldFeature feature;
				// One tree in 10 uses the fancy shape.
				if (rand.nextInt(10) == 0)
					feature = new WorldFeatureTreeFancy(hasLeaves ? Blocks.LEAVES_OAK.id() : 0, Blocks.LOG_OAK.id());
				else
					feature = new WorldFeatureTree(hasLeaves ? Blocks.LEAVES_OAK.id() : 0, Blocks.LOG_OAK.id(), 4);
				feature.init(1.0D, 1.0D, 1.0D);
				// The tree base is the surface height of its column, not a random y.
				feature.place(world, rand, xx, world.getHeightValue(xx, zz), zz);
			}
		});

		// Dead Bush
		register("minecraft:decoration/overworld/hell/dead_bush", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for (int i = 0; i < 10; i++) {
				int xx = worldX + rand.nextInt(16) + 8;
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureDeadBush(Blocks.DEADBUSH.id()).place(world, rand, xx, yy, zz);
			}
		});

		// Underground Lava (1)
		register("minecraft:decoration/overworld/hell/underground_lava_1", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 5; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// Because the bound is itself random, between 8 and rangeY-1, low y values are
				// more likely. For example, with rangeY 128, a bound of 20 confines yy to minY
				// through minY+19. rangeY must exceed 8.
				int yy = minY + rand.nextInt(rand.nextInt(rangeY - 8) + 8);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureLiquid(Blocks.FLUID_LAVA_FLOWING.id()).place(world, rand, xx, yy, zz);
			}
		});

		// Underground Lava (2)
		register("minecraft:decoration/overworld/hell/underground_lava_2", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// Three nested rolls bias the sources still harder toward minY than the first
				// underground lava decoration.
				int yy = minY + rand.nextInt(rand.nextInt(rand.nextInt(rangeY - rangeY / 8) + 8) + 8);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureLiquid(Blocks.FLUID_LAVA_FLOWING.id()).place(world, rand, xx, yy, zz);
			}
		});
	}

	@Override
	public void postDecorate(@NotNull World world, @NotNull Chunk chunk) {
		int x = chunk.pos.x;
		int z = chunk.pos.z;
		// Chunk coordinates times 16 give the block coordinates of the chunk's corner column.
		int worldX = x * 16;
		int worldZ = z * 16;

		int minY = world.getWorldType().getMinY(world);
		// Only the corner column, one block below ocean level, is checked. If that block already
		// holds the ocean block, the same id is written back through setBlockWithNotify. The id
		// stays unchanged, and only that call's side effects apply.
		if (world.getBlockId(worldX, minY + world.getWorldType().getOceanY() - 1, worldZ) == world.getWorldType().getOceanBlockId()) {
			world.setBlockWithNotify(worldX, minY + world.getWorldType().getOceanY() - 1, worldZ, world.getWorldType().getOceanBlockId());
		}
	}
}
