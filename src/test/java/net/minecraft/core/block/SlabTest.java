/*
 * Checks that a polished stone slab takes its lower or upper half from where it is placed and that
 * a second slab on a lower half makes a double. It also checks that a double broken by hand yields
 * two slabs. A second test drives the placement and canPlaceAt hooks and getBreakResult directly,
 * reading the state from the block's metadata. The world and floor are set up once and shared.
 */
package net.minecraft.core.block;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class SlabTest {
	private static final Block<BlockLogicSlab> SLAB = Blocks.SLAB_STONE_POLISHED;
	private static Minecraft mc;
	private static World world;
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Slabs", Gamemodes.SURVIVAL);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	private static void useSlabAt(double x, double y, double z) {
		use(new ItemStack(SLAB, 1), x, y, z);
	}

	@Test
	void halvesByWhereTheyArePlacedTwoMakeADoubleThatDropsTwo() {
		int x = floor.x, z = floor.z + 2;
		// A click on the top of the floor puts a lower half there, whose bounds reach only half a
		// block up.
		useSlabAt(x + 0.5, 101.0, z + 0.5);
		assertSame(SLAB, world.getBlock(x, 101, z));
		assertEquals(BlockLogicSlab.STATE_LOWER, world.getBlockMetadata(x, 101, z));
		assertEquals(0.5, SLAB.getBoundsFromState(world, new TilePos(x, 101, z)).maxY());
		// A click at y 101.5, the top of the lower half, fills the same block into a double rather
		// than placing a new slab at y 102.
		useSlabAt(x + 0.5, 101.5, z + 0.5);
		assertEquals(BlockLogicSlab.STATE_DOUBLE, world.getBlockMetadata(x, 101, z));
		assertEquals(0, world.getBlockId(x, 102, z));

		// Against the upper half of a block's side it goes to the upper half.
		world.setBlockWithNotify(x + 1, 101, z + 1, Blocks.STONE.id());
		// The click is on the north face of the stone at (x + 1, z + 1), 0.8 of the way up, so the
		// slab goes in front of it at (x + 1, z) as an upper half.
		useSlabAt(x + 1.5, 101.8, z + 1.0);
		assertSame(SLAB, world.getBlock(x + 1, 101, z));
		assertEquals(BlockLogicSlab.STATE_UPPER, world.getBlockMetadata(x + 1, 101, z));

		// Broken by hand, the double slab drops two slabs.
		hold(null);
		aim(x + 0.5, 101.5, z);
		mouseHold(0, 60);
		assertEquals(0, world.getBlockId(x, 101, z));
		// Adds dropped slab items to any slabs the player has already picked up, so the total does
		// not depend on how fast pickup happens.
		int dropped = world.loadedEntityList.stream().filter(e -> e instanceof EntityItem i && !i.removed && i.item.itemID == SLAB.id()).mapToInt(e -> ((EntityItem) e).item.stackSize).sum();
		for (ItemStack s : mc.thePlayer.inventory.mainInventory) dropped += s != null && s.itemID == SLAB.id() ? s.stackSize : 0;
		assertEquals(2, dropped);
	}

	@Test
	void stateByHookAndDropsByCause() {
		TilePos pos = new TilePos(floor.x - 2, 101, floor.z - 2);
		world.setBlockWithNotify(pos.x, pos.y, pos.z, SLAB.id());
		// The hook alone sets the state. With Side.TOP it gives the upper half, and with
		// Side.NORTH and 0.9 as the second value it gives the lower half.
		SLAB.getLogic().onPlacedOnSide(world, pos, Side.TOP, 0.5, 0.5);
		assertEquals(BlockLogicSlab.STATE_UPPER, world.getBlockData(pos));
		SLAB.getLogic().onPlacedOnSide(world, pos, Side.NORTH, 0.5, 0.9);
		assertEquals(BlockLogicSlab.STATE_LOWER, world.getBlockData(pos));
		// Right above or below the same slab it may go where the base rule says no.
		assertTrue(SLAB.getLogic().canPlaceAt(world, new TilePos(pos.x, pos.y + 1, pos.z)));
		// The cell below the slab is at the floor's own level, yet placement is allowed there. The
		// same level one block east is refused.
		assertTrue(SLAB.getLogic().canPlaceAt(world, new TilePos(pos.x, pos.y - 1, pos.z)));
		assertFalse(SLAB.getLogic().canPlaceAt(world, new TilePos(pos.x + 1, pos.y - 1, pos.z)));

		// 0x21 and 0x22 differ only in their low bits. With low bits 1 the proper tool drops two,
		// and the dropped stack keeps the upper bits, 0x20.
		ItemStack[] dbl = SLAB.getBreakResult(world, EnumDropCause.PROPER_TOOL, 0x21, null);
		assertEquals(2, dbl[0].stackSize);
		assertEquals(0x20, dbl[0].getMetadata());
		assertEquals(1, SLAB.getBreakResult(world, EnumDropCause.PICK_BLOCK, 0x21, null)[0].stackSize);
		assertEquals(1, SLAB.getBreakResult(world, EnumDropCause.PROPER_TOOL, 0x22, null)[0].stackSize);
		assertNull(SLAB.getBreakResult(world, EnumDropCause.IMPROPER_TOOL, 0x21, null));
	}
}
