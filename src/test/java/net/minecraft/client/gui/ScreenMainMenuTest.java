/*
 * Checks the title screen. Its buttons open the world select, server select, options and credits
 * screens, and its link buttons log the address they open. A logo click toggles the retro logo, a
 * typed key sequence swaps the in-game HUD, multiplayer is off with no session, and the splash
 * comes from the selected pack's file. Finally blocks put the shared settings, session and pack
 * list back, so later tests find them unchanged.
 */
package net.minecraft.client.gui;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Session;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.HudIngameDoom;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.gui.server.ScreenSelectServer;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.client.util.helper.UrlHelper;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ScreenMainMenuTest {
	@Test
	void buttonsAndLinksReachTheirTargets() throws Exception {
		Minecraft mc = title();
		click(button("gui.main_menu.button.singleplayer"));
		assertInstanceOf(ScreenSelectWorld.class, mc.currentScreen);
		title();
		click(button("gui.main_menu.button.multiplayer"));
		assertInstanceOf(ScreenSelectServer.class, mc.currentScreen);
		// Escape leads from the server list back to the title screen.
		key(Keyboard.KEY_ESCAPE, (char) 0);
		assertInstanceOf(ScreenMainMenu.class, mc.currentScreen);
		click(button("gui.main_menu.button.options"));
		assertInstanceOf(ScreenOptions.class, mc.currentScreen);
		title();
		click(button("gui.main_menu.button.credits"));
		assertInstanceOf(ScreenCredits.class, mc.currentScreen);

		// A list appender on UrlHelper's logger records each address a link opens.
		ListAppender<ILoggingEvent> log = new ListAppender<>();
		log.start();
		Logger logger = (Logger) LoggerFactory.getLogger(UrlHelper.class);
		logger.addAppender(log);
		try {
			title();
			for (String link : new String[] { "website", "discord", "youtube" }) click(button("gui.main_menu.button." + link));
			// Waits up to 50 × 20 ms = 1 s for all three lines, since they can be logged after the
			// clicks return.
			for (int i = 0; i < 50 && log.list.size() < 3; i++) Thread.sleep(20);
			List<String> opened = log.list.stream().map(ILoggingEvent::getFormattedMessage).toList();
			for (String url : new String[] { "https://game.example", "https://game.example/discord", "https://video.example/channel/example" }) {
				// Each message must end with a space and then the expected address.
				assertTrue(opened.stream().anyMatch(m -> m.endsWith(" " + url)), url + " in " + opened);
			}
		} finally {
			logger.detachAppender(log);
		}
	}

	@Test
	void logoClickTogglesTheRetroLogoAndTheKeySequenceSwapsTheHud() {
		Minecraft mc = title();
		Screen menu = mc.currentScreen;
		// The point 50 pixels down in the middle is taken to be on the logo.
		click(menu.width / 2, 50);
		assertTrue(GameSettings.ALPHA_MENU.value);
		ticks(5); // the retro blocks fall and are drawn
		assertSame(menu, mc.currentScreen);
		click(menu.width / 2, 50);
		assertFalse(GameSettings.ALPHA_MENU.value);

		HudIngame before = mc.hudIngame;
		int[] sequence = { Keyboard.KEY_I, Keyboard.KEY_D, Keyboard.KEY_S, Keyboard.KEY_P, Keyboard.KEY_I, Keyboard.KEY_S, Keyboard.KEY_P, Keyboard.KEY_O, Keyboard.KEY_P, Keyboard.KEY_D };
		// Each key's char is the lower-case first letter of its name, as typing it would give.
		for (int k : sequence) key(k, Keyboard.getKeyName(k).toLowerCase().charAt(0));
		assertSame(before, mc.hudIngame, "the HUD changes only on Enter");
		key(Keyboard.KEY_RETURN, '\r');
		assertInstanceOf(HudIngameDoom.class, mc.hudIngame);
		// The same sequence and Enter switch back; here every char is a space, so the screen is
		// expected to go by key codes.
		for (int k : sequence) key(k, ' ');
		key(Keyboard.KEY_RETURN, '\r');
		assertFalse(mc.hudIngame instanceof HudIngameDoom);
	}

	@Test
	void multiplayerIsDisabledWithoutASession() {
		Minecraft mc = game();
		Session session = mc.session;
		mc.session = null;
		try {
			title();
			assertFalse(button("gui.main_menu.button.multiplayer").enabled);
		} finally {
			mc.session = session;
		}
		title();
		assertTrue(button("gui.main_menu.button.multiplayer").enabled);
	}

	@Test
	void splashIsALineOfTheSelectedPacksFileElseMissingno() throws Exception {
		Minecraft mc = game();
		TexturePackList packs = mc.texturePackList;
		String skin = GameSettings.SKIN.value;
		File dir = Files.createTempDirectory("splashpacks").toFile();
		File splashes = new File(dir, "texturepacks/pack/assets/minecraft/textures/gui/title/splashes.txt");
		splashes.getParentFile().mkdirs();
		Files.writeString(new File(dir, "texturepacks/pack/pack.txt").toPath(), "A pack");
		// The only text line is padded and surrounded by blank lines, so the splash must come out
		// trimmed with the blank lines skipped.
		Files.writeString(splashes.toPath(), "\n  Only line  \n\n");
		try {
			// With SKIN cleared and no pack chosen yet in the fresh list, the menu is expected to
			// show missingno.
			GameSettings.SKIN.value = "";
			// A list rooted at the temporary directory, in which the written pack is expected at
			// index 0.
			mc.texturePackList = new TexturePackList(mc, dir);
			mc.texturePackList.init();
			assertEquals("missingno", splash(new ScreenMainMenu()));
			mc.texturePackList.setTexturePack(mc.texturePackList.availableTexturePacks().get(0));
			assertEquals("Only line", splash(new ScreenMainMenu()));
		} finally {
			mc.texturePackList = packs;
			GameSettings.SKIN.value = skin;
			// Saving writes the restored SKIN back, so options.txt keeps no empty value from the
			// test.
			GameSettings.saveOptions();
		}
	}

	private static String splash(ScreenMainMenu menu) throws Exception {
		Field f = ScreenMainMenu.class.getDeclaredField("splashText");
		f.setAccessible(true);
		return (String) f.get(menu);
	}
}
