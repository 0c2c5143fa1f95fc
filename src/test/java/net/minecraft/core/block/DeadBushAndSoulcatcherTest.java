/*
 * Checks that the dead bush and the soulcatcher can be planted only on their own ground. It also
 * checks that the soulcatcher slows items passing through it and what each plant drops by cause,
 * both when broken by hand and through getBreakResult called directly. The world and floor are set
 * up once and shared by both tests.
 */
package net.minecraft.core.block;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class DeadBushAndSoulcatcherTest {
	private static Minecraft mc;
	private static World world;
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Plants", Gamemodes.SURVIVAL);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	/** The player holds the stack and right-clicks the top of the block at dx, 101, dz; true when the plant stands on it. */
	private static boolean plant(Block<?> plant, Block<?> ground, int dx, int dz) {
		// The ground replaces the floor block itself at y 101, so the plant is tried at y 102 on
		// top of it.
		world.setBlockWithNotify(floor.x + dx, 101, floor.z + dz, ground.id());
		use(new ItemStack(plant, 1), floor.x + dx + 0.5, 102.0, floor.z + dz + 0.5);
		// False when the placement was refused and something else, usually air, stands at y 102.
		return world.getBlock(floor.x + dx, 102, floor.z + dz) == plant;
	}

	private static long itemsOf(int id) {
		// Counts live item entities with that id, not the items in their stacks.
		return world.loadedEntityList.stream().filter(e -> e instanceof EntityItem i && !i.removed && i.item.itemID == id).count();
	}

	@Test
	void placedOnTheirGroundBrokenWithTheirDropsAndTheSoulcatcherSlows() {
		// Dead bush on stone is refused and on sand accepted. Soulcatcher on glass is refused and
		// on stone accepted.
		assertFalse(plant(Blocks.DEADBUSH, Blocks.STONE, 2, 2));
		assertTrue(plant(Blocks.DEADBUSH, Blocks.SAND, 0, 2));
		assertFalse(plant(Blocks.SOULCATCHER, Blocks.GLASS, -2, 2));
		assertTrue(plant(Blocks.SOULCATCHER, Blocks.STONE, 2, 0));

		// An item sliding through the soulcatcher keeps 0.4 of the speed of one sliding beside it.
		EntityItem in = new EntityItem(world, floor.x + 2.5, 102.0, floor.z + 0.5, new ItemStack(Items.COAL, 1));
		// Starts two blocks north of the soulcatcher, at the same height and x as the item inside
		// it.
		EntityItem out = new EntityItem(world, floor.x + 2.5, 102.0, floor.z - 1.5, new ItemStack(Items.COAL, 1));
		// Stone under the outside item gives both items the same ground, so only the soulcatcher
		// can make their speeds differ.
		world.setBlockWithNotify(floor.x + 2, 101, floor.z - 2, Blocks.STONE.id());
		for (Entity e : new Entity[] { in, out }) {
			e.xd = 0.02;
			// Both start with the same push along x and no other motion.
			e.yd = e.zd = 0.0;
			world.entityJoinedWorld(e);
		}
		world.tick();
		// After one tick, for example, an outside speed of 0.01 must be matched by 0.004 inside,
		// within 1.0E-6.
		assertEquals(0.4 * out.xd, in.xd, 1.0E-6);
		// Both coal items are removed before the hand-breaking checks begin.
		in.remove();
		out.remove();

		// Broken by hand: the soulcatcher gives nothing, the bush sticks or nothing.
		hold(null);
		// With no new aim, the click goes where the last planting pointed, at the soulcatcher on
		// the stone at (2, 0).
		mouseClick(0);
		assertEquals(0, world.getBlockId(floor.x + 2, 102, floor.z));
		assertEquals(0, itemsOf(Blocks.SOULCATCHER.id()));
		// Aims into the lower part of the dead bush at (0, 2).
		aim(floor.x + 0.5, 102.3, floor.z + 2.5);
		mouseClick(0);
		assertEquals(0, world.getBlockId(floor.x, 102, floor.z + 2));
		assertEquals(0, itemsOf(Blocks.DEADBUSH.id()));
	}

	@Test
	void breakResultsByCause() {
		Set<Integer> sticks = new HashSet<>();
		// Sixty draws with the proper tool; a null result counts as zero sticks.
		for (int i = 0; i < 60; i++) {
			ItemStack[] drops = Blocks.DEADBUSH.getBreakResult(world, EnumDropCause.PROPER_TOOL, 0, null);
			if (drops == null) {
				sticks.add(0);
			} else {
				assertEquals(Items.STICK.id, drops[0].itemID);
				sticks.add(drops[0].stackSize);
			}
		}
		// Only 0, 1 and 2 sticks may ever come out, and each of them must appear at least once.
		assertEquals(Set.of(0, 1, 2), sticks);
		for (Block<?> plant : new Block<?>[] { Blocks.DEADBUSH, Blocks.SOULCATCHER }) {
			// Silk touch and pick block both give the plant itself, for either plant.
			assertEquals(plant.id(), plant.getBreakResult(world, EnumDropCause.SILK_TOUCH, 0, null)[0].itemID);
			assertEquals(plant.id(), plant.getBreakResult(world, EnumDropCause.PICK_BLOCK, 0, null)[0].itemID);
		}
		assertNull(Blocks.SOULCATCHER.getBreakResult(world, EnumDropCause.PROPER_TOOL, 0, null));
	}
}
