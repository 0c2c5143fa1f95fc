/*
 * Starts a single-player world from a WorldConfiguration and plays it through window input
 * callbacks. The test clears an area, builds a stone floor and wall in it, and checks mouse look,
 * hotbar keys, placing, breaking, jumping, walking into the wall and picking up drops. A second
 * test breaks a block with the controller in creative and in survival and counts the item entities
 * left. After each test the game goes back to the title screen.
 */
package net.minecraft.client.player.controller;

import net.minecraft.client.Minecraft;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.settings.WorldConfiguration;
import org.joml.primitives.AABBd;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.input.Mouse;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class PlayerControllerSPTest {
	private static Minecraft startWorld(String name) {
		Minecraft mc = title();
		WorldConfiguration cfg = new WorldConfiguration();
		cfg.setWorldName(name);
		cfg.setStringSeed(name);
		mc.createAndStartWorld(cfg);
		// Closing the screen sends input to the game, and 20 ticks let the world settle.
		mc.displayScreen(null);
		ticks(20);
		return mc;
	}

	@AfterEach
	void leave() {
		title();
	}

	private static void press(int glfwKey, int ticks) {
		// Key down, one frame to deliver it, the held ticks, then key up with a frame and a tick
		// so the release takes effect.
		glfwKey(glfwKey, true);
		frames(1);
		ticks(ticks);
		glfwKey(glfwKey, false);
		frames(1);
		ticks(1);
	}

	private static int count(Player player, int id) {
		int n = 0;
		// Stack sizes of matching slots are summed; empty slots are null and skipped.
		for (ItemStack s : player.inventory.mainInventory) if (s != null && s.itemID == id) n += s.stackSize;
		return n;
	}

	@Test
	void playMovesLooksPicksSlotsPlacesAndBreaksWithDropsPickedUp() {
		Minecraft mc = startWorld("Play Test");
		Player player = mc.thePlayer;
		World world = mc.currentWorld;
		assertTrue(Mouse.isGrabbed());
		// a floor of stone ahead of the player (+z at yRot 0), closed by a wall 5 blocks on
		int px = (int) Math.floor(player.x), g = (int) Math.floor(player.y), pz = (int) Math.floor(player.z);
		for (int bx = px - 3; bx <= px + 3; bx++) {
			for (int bz = pz - 2; bz <= pz + 6; bz++) {
				// Over 7 by 9 blocks, five layers are cleared, with stone at g - 1 as a floor and
				// a two-high stone wall at z = pz + 5.
				for (int by = g - 1; by <= g + 3; by++) world.setBlockWithNotify(bx, by, bz, by == g - 1 || bz == pz + 5 && by <= g + 1 ? Blocks.STONE.id() : 0);
			}
		}
		// The player stands in the middle of a block; a yaw of 0 faces +z.
		player.moveTo(px + 0.5, g, pz + 0.5, 0.0F, 0.0F);
		ticks(5);
		assertTrue(player.onGround);

		// A 200-pixel cursor move while the mouse is grabbed must turn the player's yaw.
		glfwCursor(300, 240);
		frames(1);
		glfwCursor(500, 240);
		frames(2);
		assertNotEquals(0.0F, player.yRot, 1.0F);

		player.inventory.setItem(2, new ItemStack(Blocks.PLANKS_OAK, 4));
		// Key 3 selects hotbar index 2, where the planks are.
		press(GLFW.GLFW_KEY_3, 0);
		assertEquals(2, player.inventory.getCurrentSlot());
		// Looking 60 degrees down aims at the floor ahead; a right click places a plank at pz + 1,
		// leaving 3.
		player.setRot(0.0F, 60.0F);
		frames(1);
		glfwMouse(1, true);
		glfwMouse(1, false);
		frames(1);
		ticks(1);
		assertEquals(Blocks.PLANKS_OAK.id(), world.getBlockId(px, g, pz + 1));
		assertEquals(3, count(player, Blocks.PLANKS_OAK.id()));

		glfwMouse(0, true);
		frames(1);
		// The left button is held for up to 100 ticks until the plank is gone; the stone under it
		// must stay.
		for (int i = 0; i < 100 && world.getBlockId(px, g, pz + 1) != 0; i++) ticks(1);
		glfwMouse(0, false);
		frames(1);
		assertEquals(0, world.getBlockId(px, g, pz + 1));
		assertEquals(Blocks.STONE.id(), world.getBlockId(px, g - 1, pz + 1));

		double top = player.y;
		glfwKey(GLFW.GLFW_KEY_SPACE, true);
		// The highest y over four frames must rise more than half a block above the floor.
		for (int i = 0; i < 4; i++) {
			frames(1);
			top = Math.max(top, player.y);
		}
		glfwKey(GLFW.GLFW_KEY_SPACE, false);
		assertTrue(top > g + 0.5);
		frames(1);
		press(GLFW.GLFW_KEY_W, 30);
		// Walking for 30 ticks stops at the wall's face less the player's 0.3 half-width, and
		// walking over the dropped plank brings the count back to 4.
		assertEquals(pz + 5 - 0.3, player.z, 0.01); // stopped by the wall
		assertEquals(g, player.y, 0.01);
		assertEquals(4, count(player, Blocks.PLANKS_OAK.id()));
	}

	@Test
	void breakingABlockDropsItInSurvivalAndNothingInCreative() {
		Minecraft mc = startWorld("Drop Test");
		World world = mc.currentWorld;
		// The target block is two blocks along x and one up from the player's feet.
		TilePos pos = new TilePos((int) Math.floor(mc.thePlayer.x) + 2, (int) Math.floor(mc.thePlayer.y) + 1, (int) Math.floor(mc.thePlayer.z));
		// Each game mode gets a fresh wool block, broken with the controller.
		for (var gamemode : new net.minecraft.core.player.gamemode.Gamemode[]{Gamemodes.CREATIVE, Gamemodes.SURVIVAL}) {
			mc.thePlayer.setGamemode(gamemode);
			world.setBlockWithNotify(pos.x, pos.y, pos.z, Blocks.WOOL.id());
			assertTrue(mc.playerController.destroyBlock(pos, Side.TOP));
			assertEquals(0, world.getBlockId(pos.x, pos.y, pos.z));
			// Wool item entities are counted in the 3 by 3 by 3 box around the block.
			long drops = world.getEntitiesWithinAABB(EntityItem.class, new AABBd(pos.x - 1, pos.y - 1, pos.z - 1, pos.x + 2, pos.y + 2, pos.z + 2))
					.stream().filter(e -> e.item != null && e.item.itemID == Blocks.WOOL.id()).count();
			assertEquals(gamemode == Gamemodes.SURVIVAL ? 1 : 0, drops, gamemode.toString());
		}
	}
}
