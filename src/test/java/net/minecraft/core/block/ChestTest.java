/*
 * Checks, in a survival world, how placed oak chests choose their facing and their single, left or
 * right type. It also checks that two joined chests open as one 54-slot container and that
 * painting one keeps its type and contents. The world and floor are set up once in enter and
 * shared by both tests, which work at different offsets from the floor so their chests stay apart.
 * close runs after each test so the next test starts with no screen open.
 */
package net.minecraft.core.block;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.container.ScreenContainer;
import net.minecraft.core.block.BlockLogicChest.Type;
import net.minecraft.core.block.entity.TileEntityChest;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.container.ContainerCompound;
import net.minecraft.core.player.inventory.menu.MenuContainer;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;

class ChestTest {
	private static Minecraft mc;
	private static World world;
	/**
	 * Position returned by stage(). Clicks on the top of the floor are made at y 101.0 and the
	 * placed block is found at y 101, so the floor's top face lies at y 101.
	 */
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Chests", Gamemodes.SURVIVAL);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	@AfterEach
	void close() {
		// Runs even after a failed assertion, so a chest screen left open by one test is not still
		// showing when the next begins.
		mc.displayScreen(null);
	}

	/** The player, standing at the floor's centre, right-clicks the top of the floor block at dx, dz. */
	private static void placeChest(int dx, int dz) {
		// The click lands at the centre of the top face of cell (dx, dz). The assertion straight
		// after stops the test at once if the placement was refused.
		use(new ItemStack(Blocks.CHEST_PLANKS_OAK, 1), floor.x + dx + 0.5, 101.0, floor.z + dz + 0.5);
		assertSame(Blocks.CHEST_PLANKS_OAK, world.getBlock(floor.x + dx, 101, floor.z + dz));
	}

	/**
	 * The tests decode this value with BlockLogicChest's getDirectionFromMeta and getTypeFromMeta.
	 * The paint colour sits from bit 4 up.
	 */
	private static int data(int dx, int dz) {
		return world.getBlockMetadata(floor.x + dx, 101, floor.z + dz);
	}

	@Test
	void placedFacingThePlayerJoinedOpenedAsOneAndPainted() {
		// The chest goes two blocks south of the player and is turned to face back north, toward
		// the player.
		placeChest(0, 2);
		assertEquals(Direction.NORTH, BlockLogicChest.getDirectionFromMeta(data(0, 2)));
		assertEquals(Type.SINGLE, BlockLogicChest.getTypeFromMeta(data(0, 2)));
		placeChest(1, 2);
		assertEquals(Direction.NORTH, BlockLogicChest.getDirectionFromMeta(data(1, 2)));
		// The new chest at dx 1 joins the one at dx 0, which becomes RIGHT while the newcomer
		// becomes LEFT.
		assertEquals(Type.RIGHT, BlockLogicChest.getTypeFromMeta(data(0, 2)));
		assertEquals(Type.LEFT, BlockLogicChest.getTypeFromMeta(data(1, 2)));

		TilePos right = new TilePos(floor.x, 101, floor.z + 2);
		((TileEntityChest) world.getTileEntity(right)).setItem(0, new ItemStack(Items.COAL, 3));
		// An empty-handed use on the north face of the dx 0 chest opens it.
		use(null, floor.x + 0.5, 101.5, floor.z + 2.0);
		assertInstanceOf(ScreenContainer.class, mc.currentScreen);
		ContainerCompound both = assertInstanceOf(ContainerCompound.class, ((MenuContainer) mc.thePlayer.containerMenu).container);
		// Two 27-slot halves make 54. The LEFT chest at dx 1 is the compound's first half, so slot
		// 0 of the RIGHT chest, holding the coal, appears as compound slot 27.
		assertEquals(54, both.getContainerSize());
		assertSame(world.getTileEntity(new TilePos(floor.x + 1, 101, floor.z + 2)), both.first);
		assertEquals(Items.COAL.id, both.getItem(27).itemID);
		mc.displayScreen(null);
		frames(1);

		// Sneaking, the brush is used instead of the chest.
		hold(new ItemStack(Items.PAINTBRUSH, 1, DyeColor.GREEN.itemMeta));
		sneak(() -> mouseClick(1));
		assertSame(Blocks.CHEST_PLANKS_OAK_PAINTED, world.getBlockType(right));
		assertEquals(Type.RIGHT, BlockLogicChest.getTypeFromMeta(data(0, 2)));
		// The colour is stored above bit 4, so the facing and type bits below it are unchanged, as
		// the type check just above confirms.
		assertEquals(DyeColor.GREEN.ordinal(), data(0, 2) >> 4);
		// Swapping the block for its painted variant keeps the chest's tile entity, so the 3 coal
		// are still in slot 0.
		assertEquals(3, ((TileEntityChest) world.getTileEntity(right)).getItem(0).stackSize);
	}

	/**
	 * Holds left shift for one frame and one tick so the key is taken in before r runs. It
	 * releases the key in finally, so a failing r never leaves the player sneaking for later
	 * steps.
	 */
	private static void sneak(Runnable r) {
		glfwKey(GLFW_KEY_LEFT_SHIFT, true);
		frames(1);
		ticks(1);
		try {
			r.run();
		} finally {
			glfwKey(GLFW_KEY_LEFT_SHIFT, false);
			frames(1);
			ticks(1);
		}
	}

	@Test
	void joinsOnlyASingleChestOfTheSameFacingUnlessSneakingOnIt() {
		World w = world;
		// Works three blocks north-west of the floor centre, clear of the chests placed by the
		// other test.
		int x = floor.x - 3, z = floor.z - 3;
		BlockLogicChest logic = Blocks.CHEST_PLANKS_OAK.getLogic();
		w.setBlockWithNotify(x, 101, z, Blocks.CHEST_PLANKS_OAK.id());
		// Sets the block without a player and then calls the placement hook directly. The sneaking
		// check at the end shows that Side.WEST leaves this chest facing west.
		logic.onPlacedOnSide(w, new TilePos(x, 101, z), Side.WEST, 0.5, 0.5);
		// A chest facing another way beside it stays single.
		w.setBlockWithNotify(x, 101, z + 1, Blocks.CHEST_PLANKS_OAK.id());
		logic.onPlacedOnSide(w, new TilePos(x, 101, z + 1), Side.EAST, 0.5, 0.5);
		assertEquals(Type.SINGLE, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z)));
		assertEquals(Type.SINGLE, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z + 1)));
		// One of the same facing joins; when it is broken, its partner turns single again.
		w.setBlockWithNotify(x, 101, z + 1, 0);
		// The block is removed first so the re-placed chest goes through placement again, this
		// time with the same facing as its neighbour.
		w.setBlockWithNotify(x, 101, z + 1, Blocks.CHEST_PLANKS_OAK.id());
		logic.onPlacedOnSide(w, new TilePos(x, 101, z + 1), Side.WEST, 0.5, 0.5);
		assertEquals(Type.RIGHT, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z + 1)));
		assertEquals(Type.LEFT, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z)));
		// Breaking the RIGHT half must reset its partner's type, or a lone chest would stay marked
		// LEFT.
		w.setBlockWithNotify(x, 101, z + 1, 0);
		assertEquals(Type.SINGLE, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z)));

		// The player looks west (a chest would face east), but sneaking on its south side joins it and takes its facing.
		hold(new ItemStack(Blocks.CHEST_PLANKS_OAK, 1));
		// Aims at the centre of the south face of the chest at z, so the new chest lands at z + 1.
		aim(x + 0.5, 101.5, z + 1.0);
		sneak(() -> mouseClick(1));
		assertSame(Blocks.CHEST_PLANKS_OAK, w.getBlock(x, 101, z + 1));
		assertEquals(Direction.WEST, BlockLogicChest.getDirectionFromMeta(w.getBlockMetadata(x, 101, z + 1)));
		assertEquals(Type.RIGHT, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z + 1)));
		assertEquals(Type.LEFT, BlockLogicChest.getTypeFromMeta(w.getBlockMetadata(x, 101, z)));
	}
}
