/*
 * Checks cactus rules in one shared survival world. A cactus can be placed on sand, grows with
 * bone meal and with random ticks, hurts a player pressed against it and breaks off when a block
 * is placed beside it. Both tests build at their own spots around the floor position given by
 * stage.
 */
package net.minecraft.core.block;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.item.ItemDye;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Random;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class CactusTest {
	private static Minecraft mc;
	private static World world;
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Cactus", Gamemodes.SURVIVAL);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	@Test
	void placedOnSandToppedByBonemealBrokenOffByANeighbourAndHurts() {
		int x = floor.x, z = floor.z + 2;
		world.setBlockWithNotify(x, 101, z, Blocks.SAND.id());
		use(new ItemStack(Blocks.CACTUS, 2), x + 0.5, 102.0, z + 0.5);
		assertSame(Blocks.CACTUS, world.getBlock(x, 102, z));

		// Bone meal used on the cactus at y 102 grows a block at y 103 and takes one of the two
		// items from the stack.
		use(new ItemStack(Items.DYE, 2, ItemDye.BONE_MEAL), x + 0.5, 102.5, z + 0.1);
		assertSame(Blocks.CACTUS, world.getBlock(x, 103, z));
		assertEquals(1, mc.thePlayer.inventory.getCurrentItem().stackSize);

		// A player pressing against its side is hurt by the world's collision check.
		int health = mc.thePlayer.getHealth();
		// At x - 0.27 the player stands against the west face of the cactus. One tick must lower
		// health, and then the player is moved back to the floor.
		mc.thePlayer.moveTo(x - 0.27, 102.0, z + 0.5, 0.0F, 0.0F);
		ticks(1);
		assertTrue(mc.thePlayer.getHealth() < health);
		mc.thePlayer.moveTo(floor.x + 0.5, 101.0, floor.z + 0.5, 0.0F, 0.0F);

		// Stone set beside it by the player: the column breaks off and drops.
		world.setBlockWithNotify(x + 1, 101, z, Blocks.STONE.id());
		// The stone at y 101 gives a face to place against. The stone placed at y 102 then stands
		// beside the lower cactus block.
		use(new ItemStack(Blocks.STONE, 1), x + 1.5, 102.0, z + 0.5);
		assertSame(Blocks.STONE, world.getBlock(x + 1, 102, z));
		assertEquals(0, world.getBlockId(x, 102, z));
		assertEquals(0, world.getBlockId(x, 103, z));
		// A cactus item entity must exist in the world after the break.
		assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem i && i.item.itemID == Blocks.CACTUS.id()));
	}

	@Test
	void ticksGrowAStackOfThreeAtMost() {
		int x = floor.x - 2, z = floor.z - 2;
		world.setBlockWithNotify(x, 101, z, Blocks.SAND.id());
		world.setBlockWithNotify(x, 102, z, Blocks.CACTUS.id());
		// The seed makes the growth rolls the same on every run. Each of the 64 rounds ticks every
		// cactus found from y 102 to 105.
		Random rand = new Random(1);
		for (int i = 0; i < 64; i++) {
			for (int y = 102; y < 106; y++) {
				if (world.getBlockId(x, y, z) == Blocks.CACTUS.id()) Blocks.CACTUS.updateTick(world, new TilePos(x, y, z), rand, true);
			}
		}
		// Cactus at 102, 103 and 104 with air at 105 means growth stopped at three blocks.
		assertSame(Blocks.CACTUS, world.getBlock(x, 104, z));
		assertEquals(0, world.getBlockId(x, 105, z));
		// Not on sand: no stay.
		assertFalse(Blocks.CACTUS.getLogic().canPlaceAt(world, new TilePos(x + 1, 102, z)));
	}
}
