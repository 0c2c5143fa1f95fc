/*
 * Checks that playing counts toward the statistics and that the statistics screen shows and sorts
 * those counts. The test builds a small column beside the player in survival by placing two dirt
 * blocks and then a cobblestone, and breaks the cobblestone. It then checks that the dirt use
 * count and the cobblestone mine count rose by exactly those amounts. Next it opens the statistics
 * screen from the pause menu, switches to the block list and reads that list by reflection.
 * Finally it clicks the "used" column header twice through the window, checking the order after
 * each click, and always leaves the world in a finally block.
 */
package net.minecraft.client.gui;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.core.achievement.stat.StatItem;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class ScreenStatsTest {
	/**
	 * Reads the live use count of the row's item from the running game's counter, so row order can
	 * be checked against the counts the screen sorted by.
	 */
	private static int used(StatItem stat) {
		return game().statsCounter.readStat(stat.getItem().getStat("stat_used"));
	}

	/** A left press on the header of the shown list, then the release, through the window as the mouse does it. */
	private static void clickHeader(int guiX, int guiY) {
		// The cursor is placed in window pixels at twice the GUI coordinate plus one, so GUI point
		// 40 becomes window pixel 81.
		glfwCursor(guiX * 2 + 1, guiY * 2 + 1);
		glfwMouse(0, true);
		// Frames are run after the press and again after the release so the game polls each mouse
		// event before the next one arrives.
		frames(2);
		glfwMouse(0, false);
		frames(2);
	}

	@Test
	void statisticsFromThePauseScreenListWhatPlayCountedAndSortByColumn() throws Exception {
		Minecraft mc = InGame.enter("Stats", Gamemodes.SURVIVAL);
		try {
			PlayerLocal player = mc.thePlayer;
			World world = mc.currentWorld;
			int x = (int) Math.floor(player.x) + 2, z = (int) Math.floor(player.z) + 2, y = world.findTopSolidBlock(x, z) - 1;
			// Stone is set first so the first placement has a solid block to land on, whatever the
			// terrain there is.
			world.setBlockWithNotify(x, y, z, Blocks.STONE.id());
			Item dirt = Item.itemsList[Blocks.DIRT.id()], cobble = Item.itemsList[Blocks.COBBLE_STONE.id()];
			// Baselines are read before play because the counters may already hold counts, so the
			// checks below compare increments only.
			int dirtUsed = mc.statsCounter.readStat(dirt.getStat("stat_used"));
			int cobbleMined = mc.statsCounter.readStat(cobble.getStat("stat_mined"));
			for (ItemStack stack : new ItemStack[] { new ItemStack(Blocks.DIRT), new ItemStack(Blocks.DIRT), new ItemStack(Blocks.COBBLE_STONE) }) {
				hold(stack);
				// Each stack goes on the top face of the block at y, and then y moves up one. With
				// stone at y0, the dirt lands at y0+1 and y0+2 and the cobblestone at y0+3, which
				// leaves y at y0+3 for the block to mine.
				assertTrue(mc.playerController.useOrPlaceItemStackOnTile(player, world, stack, new TilePos(x, y++, z), Side.TOP, 0.5, 0.5));
			}
			TilePos top = new TilePos(x, y, z);
			mc.playerController.startDestroyBlock(top, Side.TOP, 0.5, 0.5);
			// The loop stops once the block reads as id 0 (air), and it is capped at 200 calls so
			// a block that never breaks cannot hang the test.
			for (int i = 0; i < 200 && world.getBlockId(x, y, z) != 0; i++) mc.playerController.continueDestroyBlock(top, Side.TOP, 0.5, 0.5);
			assertEquals(dirtUsed + 2, mc.statsCounter.readStat(dirt.getStat("stat_used")));
			assertEquals(cobbleMined + 1, mc.statsCounter.readStat(cobble.getStat("stat_mined")));

			InGame.press(GLFW_KEY_ESCAPE);
			click(button("gui.pause.button.statistics"));
			ScreenStats stats = assertInstanceOf(ScreenStats.class, mc.currentScreen);
			click(button("gui.statistics.button.blocks"));
			// The block list is a private field of the screen, so it is read by reflection to
			// inspect its rows and sort state.
			Field f = ScreenStats.class.getDeclaredField("blockStatisticsList");
			f.setAccessible(true);
			ScreenStats.BlockStatisticsList blocks = (ScreenStats.BlockStatisticsList) f.get(stats);
			List<StatItem> rows = blocks.statsList;
			// Both items must appear as rows, otherwise the sorting checks below would not cover
			// the counts this test produced.
			assertTrue(rows.stream().anyMatch(s -> s.getItem() == dirt) && rows.stream().anyMatch(s -> s.getItem() == cobble));

			int left = stats.width / 2 - 108;
			clickHeader(left + 150, 40); // "used", larger counts first
			assertEquals(1, blocks.sortingColumn);
			// Each neighbouring pair must be non-increasing in live use count.
			for (int i = 1; i < rows.size(); i++) assertTrue(used(rows.get(i - 1)) >= used(rows.get(i)));
			clickHeader(left + 150, 40); // then smaller first
			for (int i = 1; i < rows.size(); i++) assertTrue(used(rows.get(i - 1)) <= used(rows.get(i)));
			// The strict check between the first and last rows makes sure the ascending check
			// above is not satisfied by counts that are all equal.
			assertTrue(used(rows.get(0)) < used(rows.get(rows.size() - 1)));
		} finally {
			InGame.leave();
		}
	}
}
