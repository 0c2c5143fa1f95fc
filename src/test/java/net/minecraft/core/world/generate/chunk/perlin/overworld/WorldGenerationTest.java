/*
 * Checks the overworld terrain generator against its seed. The same seed rebuilds chunk 0,0 block
 * for block and another seed changes it. The OVERWORLD_B173 and OVERWORLD_HELL types add coal and
 * iron ore to a chunk only once its neighbours at +x and +z exist. getBlockAt picks bedrock,
 * stone, still water or air from its height and its last argument. The OVERWORLD_B173 decorator
 * calls init on each tree feature before placing it. The registries are set up once for the class,
 * each test builds its own World with null as the first argument, and blocks are read through
 * world coordinates 0 to 15.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld;

import net.minecraft.client.GameHarness;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.feature.WorldFeature;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class WorldGenerationTest {
	/**
	 * JUnit runs this once before any test of the class; the tests read ids from Blocks and build
	 * worlds, which rely on what GameHarness.game() sets up.
	 */
	@BeforeAll
	static void registries() {
		GameHarness.game();
	}

	/** Chunk 0,0 of a world of the seed, with the chunks at +x and +z that let it be decorated. */
	private static World generate(World world, int chunks) {
		// Requests every chunk of a chunks × chunks square from 0,0 toward +x and +z; with 2 that
		// is 0,0, 0,1, 1,0 and 1,1, which gives 0,0 its +x, +z and diagonal neighbours, while 0 or
		// less requests nothing.
		for (int cx = 0; cx < chunks; cx++) {
			for (int cz = 0; cz < chunks; cz++) world.getChunkProvider().provideChunk(cx, cz);
		}
		return world;
	}

	/**
	 * Packs each block as id << 4 | metadata into 16 × 16 × 128 = 32768 ints, with x outermost and
	 * y innermost; for example id 5 with metadata 3 gives 83. The fixed order lets two arrays be
	 * compared entry by entry, and only heights 0 to 127 are read.
	 */
	private static int[] chunk00(World world) {
		int[] blocks = new int[16 * 16 * 128];
		int i = 0;
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				for (int y = 0; y < 128; y++) blocks[i++] = world.getBlockId(x, y, z) << 4 | world.getBlockMetadata(x, y, z);
			}
		}
		return blocks;
	}

	private static long count(World world, int id) {
		// Shifting right by 4 drops the metadata bits, so 83 >> 4 = 5 counts as id 5 whatever its
		// metadata.
		return Arrays.stream(chunk00(world)).filter(b -> b >> 4 == id).count();
	}

	@Test
	void aChunkOfOneSeedIsTheSameEachTimeAndDiffersFromAnotherSeeds() {
		// Each array comes from a new World over a 2 × 2 chunk square; both seed 42 arrays must
		// match in all 32768 entries, and the seed 43 array must differ in at least one.
		int[] first = chunk00(generate(new World(null, WorldTypes.OVERWORLD_B173, 42L), 2));
		int[] again = chunk00(generate(new World(null, WorldTypes.OVERWORLD_B173, 42L), 2));
		int[] other = chunk00(generate(new World(null, WorldTypes.OVERWORLD_B173, 43L), 2));
		assertArrayEquals(first, again);
		assertFalse(Arrays.equals(first, other));
	}

	@Test
	void b173AndHellChunksAreDecoratedOnceTheNeighboursAtPlusXAndZExist() {
		for (WorldType type : List.of(WorldTypes.OVERWORLD_B173, WorldTypes.OVERWORLD_HELL)) {
			World world = new World(null, type, 5L);
			// Providing 0,0 alone must give no coal ore, so the ore checked below can only come
			// from the decoration that follows once the 2 × 2 square exists; type.getId() names
			// the failing type in each message.
			Chunk chunk = world.getChunkProvider().provideChunk(0, 0);
			assertEquals(0, count(world, Blocks.ORE_COAL_STONE.id()), type.getId());
			generate(world, 2);
			assertTrue(chunk.isTerrainPopulated, type.getId());
			assertTrue(count(world, Blocks.ORE_COAL_STONE.id()) > 0, type.getId());
			assertTrue(count(world, Blocks.ORE_IRON_STONE.id()) > 0, type.getId());
		}
	}

	@Test
	void getBlockAtGivesBedrockThenFillerOceanOrAir() {
		TerrainGeneratorOverworld terrain = new TerrainGeneratorOverworld(new World(null, WorldTypes.OVERWORLD_B173, 1L));
		int stone = Blocks.STONE.id(), water = Blocks.FLUID_WATER_STILL.id();
		// y 0 gives bedrock whatever the sign of the last argument; a positive value gives stone
		// at y 5 and 100, while 0.0 or -1.0 gives still water at y 5 and 63 and air, id 0, at y
		// 64.
		assertEquals(Blocks.BEDROCK.id(), terrain.getBlockAt(null, 0, 0, 0, 1.0));
		assertEquals(Blocks.BEDROCK.id(), terrain.getBlockAt(null, 0, 0, 0, -1.0));
		assertEquals(stone, terrain.getBlockAt(null, 0, 5, 0, 0.5));
		assertEquals(stone, terrain.getBlockAt(null, 0, 100, 0, 0.5));
		assertEquals(water, terrain.getBlockAt(null, 0, 5, 0, 0.0));
		assertEquals(water, terrain.getBlockAt(null, 0, 63, 0, -1.0));
		assertEquals(0, terrain.getBlockAt(null, 0, 64, 0, -1.0));
	}

	@Test
	void theB173DecoratorPlacesTheTreeItInitialised() {
		// placed collects, for every place call on any tree feature, whether init ran first on
		// that same feature; getTreeFeature returns a new feature on each call, so each true entry
		// means the decorator called init on the instance it then placed.
		List<Boolean> placed = new ArrayList<>();
		Biome trees = new Biome("test:trees", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, List.of(), List.of()) {
			@Override
			public WorldFeature getTreeFeature(Random rand) {
				return new WorldFeature() {
					private boolean initialised;

					@Override
					public void init(double a, double b, double c) {
						this.initialised = true;
					}

					@Override
					public boolean place(World world, Random random, int x, int y, int z) {
						placed.add(this.initialised);
						return true;
					}
				};
			}
		};
		// Every block of this world reports the test biome, so every tree the decorator places
		// goes through the recording feature; the 5 × 5 square must lead to at least one place
		// call, and any false entry marks a place without init.
		World world = new World(null, WorldTypes.OVERWORLD_B173, 3L) {
			@Override
			public Biome getBlockBiome(int x, int y, int z) {
				return trees;
			}
		};
		generate(world, 5);
		assertFalse(placed.isEmpty());
		assertFalse(placed.contains(false));
	}
}
