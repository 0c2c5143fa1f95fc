/*
 * Checks that colour maps from a texture pack tint grass, water and leaves, and that grass blends
 * between the maps of neighbouring seasons. The test writes a folder pack of one-pixel PNG maps
 * under the game's texturepacks directory and selects it. It then sets the world time to chosen
 * season days and reads colours through the block colour dispatch, and for grass also from the
 * chunk mesh. The finally block unselects the pack and deletes its files, which the last check,
 * that the grass map is off again, relies on.
 */
package net.minecraft.client.render.colorizer;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.render.RenderersTest;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.texturepack.TexturePack;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.season.Season;
import net.minecraft.core.world.season.SeasonManagerCycle;
import net.minecraft.core.world.season.Seasons;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ColorizersTest {
	private static final String MAPS = "/assets/minecraft/textures/colormap/";

	private static void map(File pack, String path, int rgb) throws Exception {
		// MAPS loses its leading slash so the file lands inside the pack folder. The image is 1 by
		// 1, so every lookup in that map gives rgb.
		File f = new File(pack, MAPS.substring(1) + path);
		f.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, rgb);
		ImageIO.write(image, "png", f);
	}

	private static int color(World world, Block<?> block, TilePos pos) {
		// Masking off the top byte makes results compare as plain 0xRRGGBB; an untinted block
		// reads 0xFFFFFF.
		return BlockColorDispatcher.getInstance().getDispatch(block).getWorldColor(world, pos, 0) & 0xFFFFFF;
	}

	/** The day of the year in the middle (or at the start) of a season. */
	private static void setSeason(World world, Season season, boolean middle) {
		SeasonManagerCycle cycle = (SeasonManagerCycle) world.getSeasonManager();
		// Season length in whole days, counting 24000 ticks as a day, the same step the loop below
		// uses.
		int days = cycle.getSeasonLengthTicks(season) / 24000;
		// Tries each day from 0 upward until the season matches and the day in season is the
		// middle one (days / 2, for example 3 for a 7-day season) or 0.
		for (long day = 0; ; day++) {
			world.setWorldTime(day * 24000L);
			if (cycle.getCurrentSeason() == season && cycle.getDayInSeason() == (middle ? days / 2 : 0)) break;
		}
		frames(1);
	}

	@Test
	void packColourMapsTintGrassWaterAndLeavesInTheMeshesBlendedBySeason() throws Exception {
		Minecraft mc = InGame.enter("Colours", Gamemodes.CREATIVE);
		World world = mc.currentWorld;
		TilePos grass = stage();
		world.setBlockWithNotify(grass.x, grass.y, grass.z, Blocks.GRASS.id());
		TilePos water = new TilePos(grass.x + 1, 101, grass.z + 1), leaves = new TilePos(grass.x - 1, 101, grass.z + 1);
		world.setBlockWithNotify(water.x, water.y, water.z, Blocks.FLUID_WATER_STILL.id());
		world.setBlockWithNotify(leaves.x, leaves.y, leaves.z, Blocks.LEAVES_OAK.id());
		// No pack has colour maps: no tint.
		assertFalse(Colorizers.grass.isEnabled());
		assertEquals(0xFFFFFF, color(world, Blocks.GRASS, grass));

		File pack = new File(mc.getMinecraftDir(), "texturepacks/colours");
		Files.createDirectories(pack.toPath());
		// The folder gets a pack.txt. Only grass has a winter map; every other map is a default
		// one.
		Files.writeString(new File(pack, "pack.txt").toPath(), "Colours");
		map(pack, "grass/default.png", 0x336699);
		map(pack, "grass/overworld_winter.png", 0x993366);
		map(pack, "water/default.png", 0x2255AA);
		map(pack, "oak/default.png", 0x44AA22);
		mc.texturePackList.updateAvailableTexturePacks();
		// Found by its folder name after the list is rescanned; orElseThrow fails the test if the
		// scan did not list it.
		TexturePack colours = mc.texturePackList.availableTexturePacks().stream().filter(p -> p.fileName.equals("colours")).findFirst().orElseThrow();
		try {
			mc.texturePackList.setTexturePack(colours);
			mc.texturePackList.refreshIfReady();
			setSeason(world, Seasons.OVERWORLD_SUMMER, true);
			assertEquals(0x336699, color(world, Blocks.GRASS, grass));
			assertEquals(0x2255AA, color(world, Blocks.FLUID_WATER_STILL, water));
			assertEquals(0x44AA22, color(world, Blocks.LEAVES_OAK, leaves));
			// In the chunk mesh, the grass top is tinted blue-ish.
			byte[] mesh = RenderersTest.mesh(world, grass);
			boolean tinted = false;
			// Steps over whole 28-byte vertices and compares bytes 20, 21 and 22 in order.
			// 0x336699 gives 0x33 < 0x66 < 0x99, so a single such vertex is enough.
			for (int v = 0; v + 28 <= mesh.length; v += 28) tinted |= (mesh[v + 20] & 0xFF) < (mesh[v + 21] & 0xFF) && (mesh[v + 21] & 0xFF) < (mesh[v + 22] & 0xFF);
			assertTrue(tinted);

			// Day 3 of 7 of winter: mostly winter's map, the rest fall's (the default one).
			setSeason(world, Seasons.OVERWORLD_WINTER, true);
			// The blend factor works out to 3 / 7 + 0.5, about 0.929.
			assertEquals(Colorizer.blendColor(0x336699, 0x993366, 3.0F / 7.0F * 2.0F * 0.5F + 0.5F), color(world, Blocks.GRASS, grass));
			// Spring starts as an even mix of winter and its own (default) map.
			setSeason(world, Seasons.OVERWORLD_SPRING, false);
			assertEquals(Colorizer.blendColor(0x993366, 0x336699, 0.5F), color(world, Blocks.GRASS, grass));

			// Mid fall, oak leaves shift green by place; tall grass and ferns vary by place from the grass map.
			BufferedImage gradient = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
			// Each pixel's red is its column and its green is its row; pixel (10, 20) is 0x0A1400.
			// Grass lookups therefore differ from place to place.
			for (int i = 0; i < 65536; i++) gradient.setRGB(i & 255, i >> 8, (i & 255) << 16 | (i >> 8) << 8);
			ImageIO.write(gradient, "png", new File(pack, MAPS.substring(1) + "grass/default.png"));
			// Reloads the pack so the overwritten grass map is used before fall is set.
			mc.texturePackList.refresh();
			setSeason(world, Seasons.OVERWORLD_FALL, true);
			boolean leavesShift = false, tallGrassVaries = false, fernVaries = false;
			for (int dx = -4; dx <= 4; dx++) {
				TilePos pos = new TilePos(grass.x + dx, 101, grass.z);
				// Nine positions along x at y 101. Each flag needs only one position where the
				// colours differ.
				leavesShift |= color(world, Blocks.LEAVES_OAK, pos) != 0x44AA22;
				tallGrassVaries |= color(world, Blocks.TALLGRASS, pos) != color(world, Blocks.GRASS, pos);
				fernVaries |= color(world, Blocks.TALLGRASS_FERN, pos) != color(world, Blocks.GRASS, pos);
			}
			assertTrue(leavesShift);
			assertTrue(tallGrassVaries);
			assertTrue(fernVaries);
		} finally {
			mc.texturePackList.unsetTexturePack(colours);
			// Reverse order puts files before the folders that hold them, so each folder is
			// already empty when it is deleted.
			try (var files = Files.walk(pack.toPath())) {
				files.sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
			}
			mc.texturePackList.updateAvailableTexturePacks();
			mc.texturePackList.refreshIfReady();
			InGame.leave();
		}
		// After leaving, with the pack gone, the grass colour map is off again.
		assertFalse(Colorizers.grass.isEnabled());
	}
}
