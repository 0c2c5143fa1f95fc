/*
 * Checks a gold mesh placed in survival. An item used on it becomes its filter, one at a time, and
 * another item swaps in and returns the old filter to the player. The filter survives leaving the
 * world and starting it again, and drops when the mesh is broken. The world is entered inside the
 * test itself, and leave closes it after all tests.
 */
package net.minecraft.core.block.entity;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class TileEntityMeshGoldTest {
	@AfterAll
	static void leave() {
		InGame.leave();
	}

	@Test
	void anItemUsedOnItBecomesItsFilterKeptWithTheWorldAndDroppedWhenBroken() {
		Minecraft mc = InGame.enter("Mesh", Gamemodes.SURVIVAL);
		TilePos floor = stage();
		TilePos at = new TilePos(floor.x, 101, floor.z + 2);
		use(new ItemStack(Blocks.MESH_GOLD, 1), at.x + 0.5, 101.0, at.z + 0.5);
		assertSame(Blocks.MESH_GOLD, mc.currentWorld.getBlockType(at));

		// Five coal are used on the mesh's north face. The mesh keeps one as its filter and four
		// stay in hand.
		use(new ItemStack(Items.COAL, 5), at.x + 0.5, 101.5, at.z);
		TileEntityMeshGold mesh = (TileEntityMeshGold) mc.currentWorld.getTileEntity(at);
		assertEquals(Items.COAL.id, mesh.filterItem.itemID);
		assertEquals(1, mesh.filterItem.stackSize);
		assertEquals(4, mc.thePlayer.inventory.getCurrentItem().stackSize);
		int ran = mesh.ticksRan;
		ticks(3);
		// At least 3 more counted ticks over 3 game ticks shows the mesh's tile entity is being
		// ticked.
		assertTrue(mesh.ticksRan >= ran + 3);

		// Another item swaps in; the old filter goes back to the player.
		hold(new ItemStack(Items.INGOT_IRON, 2));
		mouseClick(1);
		assertEquals(Items.INGOT_IRON.id, mesh.filterItem.itemID);
		// Exactly one coal is in the main inventory afterwards: the filter that was handed back.
		assertEquals(1, java.util.Arrays.stream(mc.thePlayer.inventory.mainInventory).filter(s -> s != null && s.itemID == Items.COAL.id).mapToInt(s -> s.stackSize).sum());

		// Saved when the player leaves, read back when the world is played again.
		World world = mc.currentWorld;
		mc.changeWorld(null);
		// Starts the same save folder again, reading the world back from disk.
		mc.startWorld(world.saveDir);
		// Closes whatever screen is showing once the world has started, then lets one tick run.
		mc.displayScreen(null);
		ticks(1);
		world = mc.currentWorld;
		// The tile entity is fetched again from the reloaded world, since the old reference
		// belongs to the world that was left.
		mesh = (TileEntityMeshGold) world.getTileEntity(at);
		assertEquals(Items.INGOT_IRON.id, mesh.filterItem.itemID);

		hold(null);
		aim(at.x + 0.5, 101.5, at.z);
		mouseHold(0, 40);
		assertEquals(0, world.getBlockId(at.x, at.y, at.z));
		// The filter drops with no pickup delay, so it lies in the world or the player, whose hand was emptied, took it.
		assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem i && i.item.itemID == Items.INGOT_IRON.id)
			|| java.util.Arrays.stream(mc.thePlayer.inventory.mainInventory).anyMatch(s -> s != null && s.itemID == Items.INGOT_IRON.id && s.stackSize == 1));
	}
}
