/*
 * Drives container screens in a survival world that all tests share, covering the inventory, a
 * chest, an activator and the creative menu. Before each test the main inventory and the held
 * stack are emptied and survival is set. After each test any held modifier keys are released and
 * the screen is closed. The helpers turn a container's own slot id into the screen's slot index,
 * and that index into the GUI point at the slot's centre. They then call mouseClicked,
 * mouseReleased or keyPressed on the screen directly, so most steps need no frames. Only the drag
 * helper goes through the window cursor, because the screen must see the pointer pass over each
 * slot.
 */
package net.minecraft.client.gui.container;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.entity.TileEntityChest;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuInventoryCreative;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.Arrays;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class ScreenContainerTest {
	private static Minecraft mc;
	private static PlayerLocal player;
	/**
	 * The player's inventory container is used both to seed and inspect items and as the container
	 * key for slot lookups.
	 */
	private static ContainerInventory inv;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Containers", Gamemodes.SURVIVAL);
		player = mc.thePlayer;
		inv = player.inventory;
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	@BeforeEach
	void emptyHands() {
		Arrays.fill(inv.mainInventory, null);
		inv.setHeldItemStack(null);
		player.setGamemode(Gamemodes.SURVIVAL);
	}

	@AfterEach
	void close() {
		// Modifiers are released here so that a test which fails mid-click does not leave them
		// held for the next test.
		for (int k : new int[] { GLFW_KEY_LEFT_SHIFT, GLFW_KEY_LEFT_CONTROL, GLFW_KEY_LEFT_ALT, GLFW_KEY_SPACE }) glfwKey(k, false);
		mc.displayScreen(null);
		frames(1);
	}

	private static ItemStack coal(int n) {
		return new ItemStack(Items.COAL, n);
	}

	/** Places the block with a right click on the ground beside the player (where nothing stands in the way), then right-clicks it. */
	private static Container useBlock(Block<?> block, int dx) {
		World world = mc.currentWorld;
		// z starts one step past the player's block, so the first attempt is two blocks away.
		int x = (int) Math.floor(player.x) + dx, y = 0, z = (int) Math.floor(player.z) + 1;
		// Each attempt moves one block further along z, lays stone at the surface with air above
		// it, and tries to place the block on top. The loop repeats until a placement succeeds.
		do {
			y = world.findTopSolidBlock(x, ++z) - 1;
			world.setBlockWithNotify(x, y, z, Blocks.STONE.id());
			world.setBlockWithNotify(x, y + 1, z, 0);
		} while (!mc.playerController.useOrPlaceItemStackOnTile(player, world, new ItemStack(block), new TilePos(x, y, z), Side.TOP, 0.5, 0.5));
		TilePos at = new TilePos(x, y + 1, z);
		// Using the placed block with an empty hand opens its screen.
		mc.playerController.useOrPlaceItemStackOnTile(player, world, null, at, Side.TOP, 0.5, 0.5);
		frames(1);
		// The tile entity at the placed position is the block's container that the tests click
		// into.
		return (Container) world.getTileEntity(at);
	}

	private static ScreenContainerAbstract screen() {
		return (ScreenContainerAbstract) mc.currentScreen;
	}

	private static int slot(Container container, int id) {
		// Throws AssertionError when the open screen's menu has no slot for that container and id.
		for (Slot s : screen().inventorySlots.slots) if (s.container == container && s.id == id) return s.index;
		throw new AssertionError("no slot " + id);
	}

	/** The GUI point in the middle of the open screen's slot. */
	private static int[] at(int slot) {
		ScreenContainerAbstract screen = screen();
		Slot s = screen.inventorySlots.slots.get(slot);
		// The panel is centred, so its left edge is (width - xSize) / 2. For example, a width of
		// 427 and an xSize of 176 give 125, and a slot at x 8 then has its centre at 141.
		return new int[] { (screen.width - screen.xSize) / 2 + s.x + 8, (screen.height - screen.ySize) / 2 + s.y + 8 };
	}

	/** A press and release on the slot as the game hands them to the screen. */
	private static void click(int slot, int button) {
		int[] p = at(slot);
		screen().mouseClicked(p[0], p[1], button);
		screen().mouseReleased(p[0], p[1], button);
	}

	private static void click(Container container, int id, int button) {
		click(slot(container, id), button);
	}

	private static void keyOver(int id, int key) {
		int[] p = at(slot(inv, id));
		// The pointer position is passed along so the key acts on the slot under it.
		screen().keyPressed('\0', key, p[0], p[1]);
	}

	@Test
	void inventoryKeyChestAndActivatorOpenTheirScreensAndClicksMoveItems() {
		inv.mainInventory[0] = coal(10);
		InGame.press(GLFW_KEY_E);
		assertInstanceOf(ScreenInventory.class, mc.currentScreen);
		// The plain inventory screen uses the player's own inventory menu.
		assertSame(player.inventoryMenu, player.containerMenu);
		click(inv, 0, 0);
		click(inv, 9, 0);
		assertNull(inv.mainInventory[0]);
		assertEquals(10, inv.mainInventory[9].stackSize);
		InGame.press(GLFW_KEY_E);
		assertNull(mc.currentScreen);

		// Different dx values put each block in its own column, away from the blocks placed by
		// other calls.
		TileEntityChest chest = (TileEntityChest) useBlock(Blocks.CHEST_PLANKS_OAK, 2);
		assertSame(assertInstanceOf(ScreenContainer.class, mc.currentScreen).inventorySlots, player.containerMenu);
		click(inv, 9, 0);
		click(chest, 4, 0);
		key(Keyboard.KEY_ESCAPE, '\0');
		assertNull(mc.currentScreen);
		assertEquals(10, chest.getItem(4).stackSize);
		// After the chest screen closes, the player's open menu is the inventory menu again.
		assertSame(player.inventoryMenu, player.containerMenu);

		TileEntityActivator activator = (TileEntityActivator) useBlock(Blocks.ACTIVATOR, -3);
		assertInstanceOf(ScreenActivator.class, mc.currentScreen);
		// A right click on an empty activator slot locks it. A coal is then picked up and
		// left-clicked onto the locked slot, which stays empty.
		click(activator, 3, 1);
		assertTrue(activator.locked(3));
		inv.mainInventory[0] = coal(1);
		click(inv, 0, 0);
		click(activator, 3, 0);
		assertNull(activator.getItem(3));
	}

	@Test
	void clicksAndModifierClicksMoveStacksSingleItemsSimilarAndAll() {
		TileEntityChest chest = (TileEntityChest) useBlock(Blocks.CHEST_PLANKS_OAK, 6);
		inv.mainInventory[9] = coal(10);
		click(inv, 9, 1); // right: half
		assertEquals(5, inv.getHeldItemStack().stackSize);
		click(chest, 0, 1); // right: one
		click(chest, 1, 0); // left: the rest
		assertEquals(1, chest.getItem(0).stackSize);
		assertEquals(4, chest.getItem(1).stackSize);
		assertNull(inv.getHeldItemStack());

		InGame.hold(GLFW_KEY_LEFT_CONTROL, true);
		click(inv, 9, 0);
		// Ctrl with a left click moves one coal from the 5 left in inventory slot 9 into chest
		// slot 0, which goes from 1 to 2.
		assertEquals(2, chest.getItem(0).stackSize);
		InGame.hold(GLFW_KEY_LEFT_CONTROL, false);
		InGame.hold(GLFW_KEY_LEFT_SHIFT, true);
		click(chest, 1, 0);
		assertNull(chest.getItem(1));
		// Slot 9 had 5, gave 1 to the ctrl-click, and took back the 4 shifted out of chest slot 1,
		// for 8.
		assertEquals(8, inv.mainInventory[9].stackSize);
		inv.mainInventory[10] = coal(3);
		inv.mainInventory[11] = new ItemStack(Blocks.DIRT, 2);
		InGame.hold(GLFW_KEY_LEFT_CONTROL, true);
		click(inv, 10, 0); // shift+ctrl: every coal stack of the section
		assertNull(inv.mainInventory[9]);
		assertNull(inv.mainInventory[10]);
		// Chest slot 0 ends with 2 + 8 + 3 = 13, while the dirt in slot 11 stays because it is not
		// coal.
		assertEquals(13, chest.getItem(0).stackSize);
		InGame.hold(GLFW_KEY_LEFT_SHIFT, false);
		InGame.hold(GLFW_KEY_LEFT_CONTROL, false);
		InGame.hold(GLFW_KEY_SPACE, true);
		click(inv, 11, 0); // space: everything of the section
		assertNull(inv.mainInventory[11]);
		// Chest slot 1 was emptied by the shift-click earlier, so the dirt lands there.
		assertEquals(Blocks.DIRT.id(), chest.getItem(1).itemID);
	}

	private static int droppedCoal() {
		// Adds up the stack sizes of every coal item entity loaded in the world, which serves as
		// the drop counter.
		return mc.currentWorld.loadedEntityList.stream().mapToInt(e -> e instanceof EntityItem i && i.item != null && i.item.itemID == Items.COAL.id ? i.item.stackSize : 0).sum();
	}

	@Test
	void dropKeysOutsideClicksHotbarKeysAndSort() {
		InGame.press(GLFW_KEY_E);
		int dropped = droppedCoal();
		inv.mainInventory[9] = coal(10);
		keyOver(9, Keyboard.KEY_Q);
		// Q over the slot drops one coal from 10, and ctrl with Q then drops the remaining 9 in
		// one go.
		assertEquals(9, inv.mainInventory[9].stackSize);
		InGame.hold(GLFW_KEY_LEFT_CONTROL, true);
		keyOver(9, Keyboard.KEY_Q);
		assertNull(inv.mainInventory[9]);
		InGame.hold(GLFW_KEY_LEFT_CONTROL, false);
		inv.mainInventory[10] = coal(4);
		click(inv, 10, 0);
		for (int button : new int[] { 1, 0 }) { // outside the panel: right drops one, left the rest
			screen().mouseClicked(2, 2, button);
			screen().mouseReleased(2, 2, button);
		}
		assertNull(inv.getHeldItemStack());
		// 1 from Q, 9 from ctrl-Q, 1 from the right click outside and 3 from the left click
		// outside add up to 14.
		assertEquals(dropped + 14, droppedCoal());

		inv.mainInventory[12] = coal(2);
		keyOver(12, Keyboard.KEY_3);
		// The 3 key sends the stack under the pointer to hotbar index 2.
		assertEquals(2, inv.mainInventory[2].stackSize);
		assertNull(inv.mainInventory[12]);
		inv.mainInventory[20] = coal(5);
		inv.mainInventory[13] = new ItemStack(Blocks.DIRT, 1);
		inv.mainInventory[15] = coal(6);
		// Middle-clicking an empty slot sorts the section it belongs to, which here also holds
		// slots 13, 15 and 20.
		click(inv, 30, 2); // middle: sort the section
		assertEquals(Blocks.DIRT.id(), inv.mainInventory[9].itemID);
		// The dirt moves first, and the coal stacks of 5 and 6 merge into 11 in the next slot.
		assertEquals(11, inv.mainInventory[10].stackSize);
		assertNull(inv.mainInventory[20]);
	}

	@Test
	void draggingSpreadsTheHeldStackAndADoubleClickGathersIt() {
		InGame.press(GLFW_KEY_E);
		inv.mainInventory[9] = coal(8);
		drag(0, 9, 18, 19);
		// A left drag splits the 8 held coal evenly over the two slots, 4 each.
		assertEquals(4, inv.mainInventory[18].stackSize);
		assertEquals(4, inv.mainInventory[19].stackSize);
		drag(1, 18, 27, 28);
		// A right drag of the 4 taken from slot 18 puts one in each slot, so 2 stay held.
		assertEquals(1, inv.mainInventory[27].stackSize);
		assertEquals(1, inv.mainInventory[28].stackSize);
		assertEquals(2, inv.getHeldItemStack().stackSize);
		click(inv, 18, 0); // put the 2 back
		click(inv, 19, 0); // pick up 4...
		click(inv, 19, 0); // ...and a double click gathers the coal
		// The gathered total is 4 held, plus 2 in slot 18, plus 1 each in slots 27 and 28, for 8.
		assertEquals(8, inv.getHeldItemStack().stackSize);
	}

	/** Picks up the stack of the first inventory slot, then drags with the button over the others, as the mouse does it. */
	private static void drag(int button, int from, int... over) {
		// A left click picks up the whole stack at the start slot before the drag begins.
		click(inv, from, 0);
		for (int i = 0; i < over.length; i++) {
			int[] p = at(slot(inv, over[i]));
			glfwCursor(p[0] * 2, p[1] * 2);
			frames(2); // the pointer is read after one frame and drawn over the slot in the next
			// The button goes down over the first slot and up over the last, and the frames in
			// between let the screen register every slot passed.
			if (i == 0) screen().mouseClicked(p[0], p[1], button);
			if (i == over.length - 1) screen().mouseReleased(p[0], p[1], button);
		}
	}

	@Test
	void creativeInventoryGrabsMovesDeletesAndFillsDraggedSlots() {
		player.setGamemode(Gamemodes.CREATIVE);
		InGame.press(GLFW_KEY_E);
		MenuInventoryCreative menu = assertInstanceOf(MenuInventoryCreative.class, screen().inventorySlots);
		ItemStack first = menu.slots.get(0).getItemStack();
		click(0, 0);
		// A left click on a creative slot gives a single item of its kind.
		assertEquals(1, inv.getHeldItemStack().stackSize);
		assertEquals(first.itemID, inv.getHeldItemStack().itemID);
		click(0, 2);
		// A middle click on the same slot gives a full stack.
		assertEquals(first.getMaxStackSize(), inv.getHeldItemStack().stackSize);
		inv.setHeldItemStack(null);

		InGame.hold(GLFW_KEY_LEFT_SHIFT, true);
		click(1, 0);
		InGame.hold(GLFW_KEY_LEFT_SHIFT, false);
		// Shift-clicking a creative slot puts a full stack of its item into the first inventory
		// slot.
		assertEquals(menu.slots.get(1).getItemStack().itemID, inv.mainInventory[0].itemID);
		assertEquals(inv.mainInventory[0].getMaxStackSize(), inv.mainInventory[0].stackSize);
		InGame.hold(GLFW_KEY_LEFT_ALT, true);
		// Alt with a left click deletes the inventory stack.
		click(inv, 0, 0);
		InGame.hold(GLFW_KEY_LEFT_ALT, false);
		assertNull(inv.mainInventory[0]);

		// The middle button is taken by the grab above, so the drag handler's creative drag is sent as it sends it.
		inv.setHeldItemStack(coal(1));
		mc.playerController.handleInventoryMouseClick(menu.containerId, InventoryAction.CREATIVE_DRAG, new int[] { slot(inv, 9), slot(inv, 10) }, player);
		// The creative drag fills each listed slot with 64 of the held coal.
		assertEquals(64, inv.mainInventory[9].stackSize);
		assertEquals(64, inv.mainInventory[10].stackSize);
	}
}
