package net.minecraft.core.block;

import net.minecraft.client.GameHarness;
import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.joml.primitives.AABBd;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class PumpkinRedstoneAndRailDetectorTest {
	private static Minecraft mc;
	private static World world;
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Redstone", Gamemodes.SURVIVAL);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	/** The player holds the item and right-clicks the top of the floor (or what stands on it) at dx, dz. */
	private static void use(ItemStack stack, int dx, double y, int dz) {
		GameHarness.use(stack, floor.x + dx + 0.5, y, floor.z + dz + 0.5);
	}

	private static int wire(int dx, int dz) {
		assertSame(Blocks.WIRE_REDSTONE, world.getBlock(floor.x + dx, 101, floor.z + dz));
		return world.getBlockMetadata(floor.x + dx, 101, floor.z + dz);
	}

	@Test
	void thePumpkinPowersWireBeforeItsFaceOnly() {
		use(new ItemStack(Blocks.WIRE_REDSTONE, 1), 0, 101.0, 1);
		use(new ItemStack(Blocks.WIRE_REDSTONE, 1), 1, 101.0, 2);
		use(new ItemStack(Blocks.PUMPKIN_REDSTONE, 1), 0, 101.0, 2);
		// Looking south, the pumpkin is turned to face the player (north).
		assertEquals(Side.NORTH.getId(), world.getBlockMetadata(floor.x, 101, floor.z + 2));
		assertEquals(15, wire(0, 1));
		assertEquals(0, wire(1, 2));
		// Broken, its signal goes.
		hold(null);
		aim(floor.x + 0.5, 101.5, floor.z + 2.0);
		mouseHold(0, 40);
		assertEquals(0, world.getBlockId(floor.x, 101, floor.z + 2));
		assertEquals(0, wire(0, 1));
	}

	@Test
	void aMinecartSwitchesTheDetectorRailOnAndItSwitchesOffWithin20TicksOfLeaving() {
		// The rail lies on a stone; wire lies beside the rail and beside the stone below it.
		int x = floor.x - 2, z = floor.z + 2;
		world.setBlockWithNotify(x, 101, z, Blocks.STONE.id());
		world.setBlockWithNotify(x + 1, 101, z, Blocks.STONE.id());
		world.setBlockWithNotify(x - 1, 101, z, Blocks.WIRE_REDSTONE.id());
		world.setBlockWithNotify(x + 1, 102, z, Blocks.WIRE_REDSTONE.id());
		use(new ItemStack(Blocks.RAIL_DETECTOR, 1), -2, 102.0, 2);
		TilePos rail = new TilePos(x, 102, z);
		assertSame(Blocks.RAIL_DETECTOR, world.getBlockType(rail));
		use(new ItemStack(Items.MINECART, 1), -2, 102.1, 2);
		EntityMinecart cart = world.getEntitiesWithinAABB(EntityMinecart.class, new AABBd(x, 102, z, x + 1, 104, z + 1)).get(0);
		ticks(2);
		assertEquals(8, world.getBlockData(rail) & 8);
		assertEquals(15, world.getBlockMetadata(x + 1, 102, z));
		// Its direct signal goes only down, into the stone, which powers the wire beside it.
		assertEquals(15, world.getBlockMetadata(x - 1, 101, z));
		BlockLogicRailDetector logic = Blocks.RAIL_DETECTOR.getLogic();
		assertTrue(logic.isEmittingDirectSignal(world, rail, Side.TOP));
		assertFalse(logic.isEmittingDirectSignal(world, rail, Side.WEST));

		// A cart standing still keeps it on past its first 20 ticks.
		for (int i = 0; i < 45; i++) world.tick();
		assertEquals(8, world.getBlockData(rail) & 8);
		cart.remove();
		int ticks = 0;
		while ((world.getBlockData(rail) & 8) != 0 && ticks < 30) {
			world.tick();
			ticks++;
		}
		assertTrue(ticks >= 1 && ticks <= 20, "off after " + ticks);
		assertEquals(0, world.getBlockMetadata(x + 1, 102, z));
		assertEquals(0, world.getBlockMetadata(x - 1, 101, z));
	}
}
