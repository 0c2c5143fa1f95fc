/*
 * Tests texture pack handling both through the options screen and through TexturePackList
 * directly, with packs written as folders or zip files under a texturepacks directory. The first
 * test clicks rows on the asset packs page. It checks the saved skin setting, the options file and
 * a new list built as at start. The second test builds its own list in a temporary game directory
 * and checks which pack serves a resource as packs are selected, moved, edited and deleted. Both
 * undo their selection or setting in finally blocks.
 */
package net.minecraft.client.render.texturepack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.option.GameSettings;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class TexturePackListTest {
	private static final String SPLASHES = "/assets/minecraft/textures/gui/title/splashes.txt";

	/**
	 * pathsAndTexts is read in pairs: a path starting with / and its text. The path is joined to
	 * the pack name, so /pack.txt under a becomes a/pack.txt.
	 */
	private static void folderPack(File dir, String name, String... pathsAndTexts) throws IOException {
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			File f = new File(dir, name + pathsAndTexts[i]);
			f.getParentFile().mkdirs();
			Files.writeString(f.toPath(), pathsAndTexts[i + 1]);
		}
	}

	private static void zipPack(File dir, String name, String... pathsAndTexts) throws IOException {
		dir.mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name)))) {
			for (int i = 0; i < pathsAndTexts.length; i += 2) {
				// Zip entry names drop the leading /, so /pack.txt is stored as pack.txt at the
				// zip root.
				zip.putNextEntry(new ZipEntry(pathsAndTexts[i].substring(1)));
				zip.write(pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private static String read(TexturePackList list, String path) throws IOException {
		try (InputStream in = list.getResourceAsStream(path)) {
			// Gives null when no pack has the path, otherwise the whole resource as UTF-8 text.
			return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Clicks the action button of the pack's row on the asset packs page: from the right, "-" or "+", "v", "^". */
	private static void clickAction(ScreenOptions s, String fileName, int fromRight) {
		TexturePackList list = game().texturePackList;
		// Rows are the selected packs in reverse order, followed by each available pack that is
		// not selected.
		List<TexturePack> rows = list.selectedTexturePacks();
		Collections.reverse(rows);
		for (TexturePack pack : list.availableTexturePacks()) if (!rows.contains(pack)) rows.add(pack);
		int row = rows.indexOf(rows.stream().filter(p -> p.fileName.equals(fileName)).findFirst().orElseThrow());
		// Rows are 24 high and are clicked at their middle. Buttons are 22 apart, counted
		// leftwards from the page's right side. For fromRight 1 this gives x = pagesListWidth +
		// pageWidth - 9, and for row 0 y = top + 12.
		click(s.pagesListWidth + 16 + s.pageWidth - 8 - 22 * fromRight + 5, s.top + row * 24 + 12);
	}

	@Test
	void packsAreListedSelectedReorderedUnselectedAndRestoredAtStart() throws Exception {
		Minecraft mc = title();
		File dir = new File(mc.getMinecraftDir(), "texturepacks");
		folderPack(dir, "a", "/pack.txt", "Pack A", SPLASHES, "from a");
		folderPack(dir, "b", "/manifest.json", "{\"name\": \"Bee\"}");
		// junk has neither pack.txt nor manifest.json, and the expected list below leaves it out.
		// b is listed under the name in its manifest.
		folderPack(dir, "junk", "/readme.txt", "not a pack");
		zipPack(dir, "c.zip", "/pack.txt", "Pack C", SPLASHES, "from c");
		try {
			click(button("gui.main_menu.button.asset_packs"));
			ScreenOptions s = (ScreenOptions) mc.currentScreen;
			List<String> names = new ArrayList<>();
			for (TexturePack pack : mc.texturePackList.availableTexturePacks()) names.add(pack.name);
			Collections.sort(names);
			// In String order the upper-case B of Bee sorts before lower-case names.
			assertEquals(List.of("Bee", "a", "c.zip"), names);

			clickAction(s, "a", 1);
			clickAction(s, "c.zip", 1);
			// The skin setting lists the selected file names in selection order, each followed by
			// the separator. The later pack, c.zip, serves the shared splashes.
			assertEquals("a<-=-=->c.zip<-=-=->", GameSettings.SKIN.value);
			assertEquals("from c", read(mc.texturePackList, SPLASHES));
			clickAction(s, "a", 3); // raise a over c
			assertEquals("c.zip<-=-=->a<-=-=->", GameSettings.SKIN.value);
			assertEquals("from a", read(mc.texturePackList, SPLASHES));
			// The new order has also been written to options.txt.
			assertTrue(Files.readString(new File(mc.getMinecraftDir(), "options.txt").toPath()).contains("skin:c.zip<-=-=->a<-=-=->"));

			// A new list over the same directory, once initialised, picks up the same selection in
			// the same order.
			TexturePackList atStart = new TexturePackList(mc, mc.getMinecraftDir());
			atStart.init();
			assertEquals(List.of("c.zip", "a"), atStart.selectedTexturePacks().stream().map(p -> p.fileName).toList());

			clickAction(s, "c.zip", 1);
			assertEquals("a<-=-=->", GameSettings.SKIN.value);
			click(button("gui.options.button.done"));
			// Done closes the options screen.
			assertNotSame(s, mc.currentScreen);
		} finally {
			// Unselects whatever is still selected before the pack files are deleted, then rescans
			// so the removed packs leave the list.
			for (TexturePack pack : mc.texturePackList.selectedTexturePacks()) mc.texturePackList.unsetTexturePack(pack);
			for (String name : new String[] { "a", "b", "junk", "c.zip" }) {
				try (var files = Files.walk(new File(dir, name).toPath())) {
					files.sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
			mc.texturePackList.updateAvailableTexturePacks();
			mc.texturePackList.refreshIfReady();
			title();
		}
	}

	@Test
	void resourcesComeFromTheSelectedPacksLastSelectedFirstThenTheDefault() throws Exception {
		Minecraft mc = game();
		// The skin setting is kept here and restored and saved in finally, because this test
		// blanks it for a list built with the running game.
		String skin = GameSettings.SKIN.value;
		File gameDir = Files.createTempDirectory("packlookup").toFile();
		File dir = new File(gameDir, "texturepacks");
		folderPack(dir, "low", "/pack.txt", "low", SPLASHES, "low splash", "/assets/only-low.txt", "low only");
		zipPack(dir, "high.zip", SPLASHES, "high splash");
		try {
			// An empty skin value makes the new list start with nothing selected.
			GameSettings.SKIN.value = "";
			TexturePackList list = new TexturePackList(mc, gameDir);
			list.init();
			TexturePack low = list.availableTexturePacks().stream().filter(p -> p.fileName.equals("low")).findFirst().orElseThrow();
			TexturePack high = list.availableTexturePacks().stream().filter(p -> p.fileName.equals("high.zip")).findFirst().orElseThrow();
			// With nothing selected, lookups fall through to the default pack.
			assertNull(read(list, SPLASHES), "the default pack has no splashes");
			list.setTexturePack(low);
			list.setTexturePack(high);
			assertEquals("high splash", read(list, SPLASHES));
			assertSame(high, list.getHighestPriorityTexturePackWithFile(SPLASHES));
			// high.zip has no only-low.txt, so the lookup falls through to low.
			assertEquals("low only", read(list, "/assets/only-low.txt"));
			String shader = "/assets/minecraft/shaders/color.frag";
			try (InputStream own = TexturePackListTest.class.getResourceAsStream(shader)) {
				assertEquals(new String(own.readAllBytes(), StandardCharsets.UTF_8), read(list, shader));
			}
			assertSame(list.getDefaultTexturePack(), list.getHighestPriorityTexturePackWithFile(shader));
			// Shifting high by -1 puts it below low, so low now serves the splashes; unselecting
			// low then leaves high.
			list.shiftPack(high, -1);
			assertEquals("low splash", read(list, SPLASHES));
			list.unsetTexturePack(low);
			assertEquals("high splash", read(list, SPLASHES));

			// A selected pack edited on disk is selected once, as the new version, in its place; one deleted is unselected.
			list.setTexturePack(low);
			zipPack(dir, "high.zip", SPLASHES, "edited high splash");
			list.updateAvailableTexturePacks();
			// high.zip keeps first place as the re-read version, and low, selected after it, still
			// serves the splashes.
			assertEquals(List.of("high.zip", "low"), list.selectedTexturePacks().stream().map(p -> p.fileName).toList());
			assertEquals("low splash", read(list, SPLASHES));
			try (InputStream in = list.selectedTexturePacks().get(0).getResourceAsStream(SPLASHES)) {
				assertEquals("edited high splash", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			assertTrue(new File(dir, "high.zip").delete());
			// Deleting high.zip and rescanning drops it from the selection.
			list.updateAvailableTexturePacks();
			assertEquals(List.of("low"), list.selectedTexturePacks().stream().map(p -> p.fileName).toList());
			assertEquals("low splash", read(list, SPLASHES));
		} finally {
			GameSettings.SKIN.value = skin;
			GameSettings.saveOptions();
		}
	}
}
