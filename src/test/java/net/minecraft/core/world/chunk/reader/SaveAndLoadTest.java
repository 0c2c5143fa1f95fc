/*
 * Checks saving in two ways. The first goes through the real menus: save and quit, then pick the
 * same world from the world list and play it, expecting the placed block, the player's position
 * and the yaw to be as left. The second writes a chunk of a fresh world to a temporary folder and
 * loads it back, comparing block, data, light, height and biome arrays and the pending scheduled
 * ticks.
 */
package net.minecraft.core.world.chunk.reader;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenMainMenu;
import net.minecraft.client.gui.ScreenPause;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.settings.WorldConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class SaveAndLoadTest {
	@Test
	void saveAndQuitThenPlayFromTheWorldListShowsTheWorldAsLeft() {
		Minecraft mc = InGame.enter("Save Test", Gamemodes.SURVIVAL); // the player comes to rest on dry ground, where nothing moves it on
		// Lets the player settle before being moved.
		ticks(19);
		Player player = mc.thePlayer;
		// Moves the player 3.5 blocks east and half a block up, yaw 90 and pitch 10, then gives 20
		// ticks to land.
		player.moveTo(player.x + 3.5, player.y + 0.5, player.z, 90.0F, 10.0F);
		ticks(20);
		double x = player.x, y = player.y, z = player.z;
		// A column one block diagonal from the player; the wool goes at that column's height
		// value.
		int bx = (int) Math.floor(x) + 1, bz = (int) Math.floor(z) + 1, by = mc.currentWorld.getHeightValue(bx, bz);
		mc.currentWorld.setBlockWithNotify(bx, by, bz, Blocks.WOOL.id());
		File dir = mc.currentWorld.saveDir;

		InGame.press(GLFW.GLFW_KEY_ESCAPE);
		assertInstanceOf(ScreenPause.class, mc.currentScreen);
		click(button("gui.pause.button.save_and_quit"));
		assertNull(mc.currentWorld);
		assertInstanceOf(ScreenMainMenu.class, mc.currentScreen);

		click(button("gui.main_menu.button.singleplayer"));
		// Only folders holding a level.dat count as worlds. Sorted newest first, they give the
		// order of the rows, so row is this world's place in the list.
		File[] worlds = new File(mc.getMinecraftDir(), "saves").listFiles(f -> new File(f, "level.dat").isFile());
		Arrays.sort(worlds, Comparator.comparingLong(File::lastModified).reversed());
		int row = List.of(worlds).indexOf(dir);
		// Row 0 gives a cursor y of (36 + 0 + 10) × 2 = 92, and each further row adds 72.
		glfwCursor(mc.currentScreen.width, (36 + row * 36 + 10) * 2);
		glfwMouse(0, true);
		frames(2);
		// Pressing for two frames before releasing selects the row.
		glfwMouse(0, false);
		click(button("gui.select_world.button.play_selected_world"));

		assertNull(mc.currentScreen);
		assertEquals(dir, mc.currentWorld.saveDir);
		assertEquals(Blocks.WOOL.id(), mc.currentWorld.getBlockId(bx, by, bz));
		assertEquals(x, mc.thePlayer.x, 1e-6);
		assertEquals(y, mc.thePlayer.y, 1e-6);
		assertEquals(z, mc.thePlayer.z, 1e-6);
		// The yaw is checked within 1e-4 and the position within 1e-6.
		assertEquals(90.0F, mc.thePlayer.yRot, 1e-4);
		title();
	}

	@Test
	void aChunkWrittenAndReadBackIsTheSameTicksIncluded(@TempDir File dir) {
		// Starts the game without entering a world; the world below is made directly in the
		// temporary folder.
		game();
		WorldConfiguration cfg = new WorldConfiguration();
		cfg.setStringSeed("round trip");
		World world = World.create(dir, cfg);
		// At time 1000 the scheduled ticks at 1020 and 1007 are still pending when the world is
		// saved.
		world.setWorldTime(1000L);
		TilePos spawn = world.getSpawnPoint();
		Chunk chunk = world.getChunkFromBlockCoords(spawn.x, spawn.z);
		// Wool with data 5 and magma above it give the chunk non-default block and data values to
		// compare.
		world.setBlockAndData(spawn.x, spawn.y + 2, spawn.z, Blocks.WOOL.id(), 5);
		world.setBlock(spawn.x, spawn.y + 3, spawn.z, Blocks.MAGMA.id());
		world.addScheduledTick(spawn.x, spawn.y - 1, spawn.z, Blocks.GRASS.id(), 1020L);
		world.addScheduledTick(spawn.x, spawn.y - 2, spawn.z, Blocks.DIRT.id(), 1007L);
		world.saveWorld(null);

		World loaded = World.load(dir);
		Chunk read = loaded.getChunkFromBlockCoords(spawn.x, spawn.z);
		// A different object, so the comparison below is against data read back from disk.
		assertNotSame(chunk, read);
		for (int i = 0; i < chunk.sections.length; i++) {
			Chunk.Section a = chunk.sections[i], b = read.sections[i];
			// A section present in one chunk must be present in the other.
			assertEquals(a == null, b == null);
			if (a == null) continue;
			assertArrayEquals(a.blocks, b.blocks);
			assertArrayEquals(a.data.data, b.data.data);
			assertArrayEquals(a.skyLight.data, b.skyLight.data);
			assertArrayEquals(a.blockLight.data, b.blockLight.data);
		}
		assertArrayEquals(chunk.heightMap, read.heightMap);
		assertArrayEquals(chunk.biomes, read.biomes);
		assertEquals(chunk.isTerrainPopulated, read.isTerrainPopulated);
		assertEquals(tickList(world, chunk), tickList(loaded, read));
		// Exactly the two scheduled ticks must come back, with nothing added.
		assertEquals(2, tickList(loaded, read).size());
	}

	private static List<String> tickList(World world, Chunk chunk) {
		// Turns each scheduled tick into "x,y,z,id@time" and sorts the strings, so the order in
		// which ticks are stored does not affect the comparison.
		return world.getTicksInChunk(chunk).stream().map(t -> t.x() + "," + t.y() + "," + t.z() + "," + t.blockId() + "@" + t.time()).sorted().toList();
	}
}
