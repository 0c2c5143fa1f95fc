/*
 * Checks lava in a creative world. It covers how far flowing lava spreads and with which levels,
 * which block it hardens into by level when water meets it, and how a flow dries up once its
 * source is gone. It also checks that random ticks of still lava set fire to air beneath a
 * flammable roof.
 */
package net.minecraft.core.block;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Random;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class LavaTest {
	private static Minecraft mc;
	private static World world;
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Lava", Gamemodes.CREATIVE);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	private static boolean isLava(int x, int y, int z) {
		// LAVA covers both the flowing and the still lava blocks.
		return world.getBlockMaterial(x, y, z) == net.minecraft.core.block.material.Materials.LAVA;
	}

	@Test
	void flowsTwoLevelsABlockHardensByLevelAgainstWaterAndDecays() {
		// A channel along z at x + 3 with stone walls; a lava source at its north end.
		int x = floor.x + 3, z0 = floor.z - 3;
		for (int z = floor.z - 4; z <= floor.z + 4; z++) {
			world.setBlockWithNotify(x - 1, 101, z, Blocks.STONE.id());
			world.setBlockWithNotify(x + 1, 101, z, Blocks.STONE.id());
		}
		world.setBlockWithNotify(x, 101, z0 - 1, Blocks.STONE.id());
		// Level 0 marks the source.
		world.setBlockAndDataWithNotify(x, 101, z0, Blocks.FLUID_LAVA_FLOWING.id(), 0);
		// Gives the flow 150 ticks to spread and settle.
		ticks(150);
		for (int i = 1; i <= 3; i++) {
			assertTrue(isLava(x, 101, z0 + i));
			// Each block down the channel adds 2 to the level, so the cells at z0 + 1, + 2 and + 3
			// hold 2, 4 and 6.
			assertEquals(2 * i, world.getBlockMetadata(x, 101, z0 + i));
		}
		// The flow stops after three blocks, so the fourth cell stays air.
		assertEquals(0, world.getBlockId(x, 101, z0 + 4));

		// Water at the end of the flow: the lava of level 6 beside it turns to basalt.
		world.setBlockWithNotify(x, 101, z0 + 4, Blocks.FLUID_WATER_STILL.id());
		// Placing water with notify makes the neighbouring lava react at once, with no tick
		// needed.
		assertSame(Blocks.COBBLE_BASALT, world.getBlock(x, 101, z0 + 3));

		// Without its source, the flow dries up.
		world.setBlockWithNotify(x, 101, z0, Blocks.STONE.id());
		ticks(120);
		assertFalse(isLava(x, 101, z0 + 1));
		// Only the first two cells are checked; the third has already turned to basalt.
		assertFalse(isLava(x, 101, z0 + 2));
	}

	@Test
	void meetingWaterByLevelAndFire() {
		// Index is the lava level, 0 to 5, and each entry is the block that lava becomes when
		// water is placed above it.
		Block<?>[] byLevel = { Blocks.OBSIDIAN, Blocks.COBBLE_GRANITE, Blocks.COBBLE_GRANITE, Blocks.COBBLE_STONE, Blocks.COBBLE_STONE, Blocks.COBBLE_BASALT };
		for (int level = 0; level < byLevel.length; level++) {
			int x = floor.x - 4 + level, z = floor.z - 4;
			// Set without notify so the lava neither spreads nor updates before the water arrives.
			world.setBlockAndData(x, 101, z, Blocks.FLUID_LAVA_FLOWING.id(), level);
			world.setBlockWithNotify(x, 102, z, Blocks.FLUID_WATER_STILL.id());
			assertSame(byLevel[level], world.getBlock(x, 101, z), "level " + level);
			// Clears the water before the next level is set up in the column beside it.
			world.setBlockWithNotify(x, 102, z, 0);
		}

		// Still lava under a roof of planks, two blocks up: a random tick rising into the air below the roof lights it.
		int x = floor.x - 3, z = floor.z + 3;
		world.setBlockWithNotify(x, 101, z, Blocks.FLUID_LAVA_STILL.id());
		for (int dx = -1; dx <= 1; dx++) {
			// A 3x3 plank roof at y 103 leaves one layer of air at y 102 between it and the lava.
			for (int dz = -1; dz <= 1; dz++) world.setBlockWithNotify(x + dx, 103, z + dz, Blocks.PLANKS_OAK.id());
		}
		// A fixed seed makes the same random sequence on every run. Up to 20 ticks are tried,
		// stopping at the first fire.
		Random rand = new Random(5);
		boolean fire = false;
		for (int i = 0; i < 20 && !fire; i++) {
			Blocks.FLUID_LAVA_STILL.updateTick(world, new TilePos(x, 101, z), rand, true);
			for (int dx = -1; dx <= 1; dx++) {
				// Fire anywhere in the 3x3 air layer below the roof counts.
				for (int dz = -1; dz <= 1; dz++) fire |= world.getBlock(x + dx, 102, z + dz) == Blocks.FIRE;
			}
		}
		assertTrue(fire);
	}
}
