package net.minecraft.client.gui.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenMainMenu;
import net.minecraft.client.gui.paged.PageComponent;
import net.minecraft.client.gui.paged.ScreenPaged;
import net.minecraft.client.player.controller.PlayerControllerMPTest;
import net.minecraft.server.StandInServer;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

/** J34: the server browser's favourites, popups, refresh, LAN page, and what is kept in the game dir. */
class ServerBrowserTest {
	private static ScreenSelectServer open() {
		Minecraft mc = title();
		click(button("gui.main_menu.button.multiplayer"));
		return (ScreenSelectServer) mc.currentScreen;
	}

	private static void await(BooleanSupplier condition) {
		// The loop runs frames until the condition holds and fails once 10 seconds have passed.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); frames(1)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
		}
	}

	/** Clicks a text field of the open name/address popup, clears it and types the text. */
	private static void field(ScreenSelectServer browser, int index, String text) {
		// The popup's fields sit 38 apart, starting 30 below its top.
		click(browser.width / 2, browser.height / 2 - 68 + 30 + 38 * index);
		// Thirty backspaces clear up to 30 characters already in the field.
		for (int i = 0; i < 30; i++) game().currentScreen.keyPressed('\b', Keyboard.KEY_BACK, 0, 0);
		type(text);
	}

	@Test
	void addSelectEditRefreshLanDeleteAndReadBack() throws Exception {
		StandInServer server = PlayerControllerMPTest.startStandInServer("Test LAN");
		String address = "127.0.0.1:" + server.getPort();
		try {
			ScreenSelectServer browser = open();
			int cx = browser.width / 2, popupY = browser.height / 2 - 68;

			click(button("gui.select_server.button.add_server"));
			field(browser, 0, "Home");
			field(browser, 1, "localhost:1");
			// Enter confirms the Add popup as Save does; Show IP is on by default.
			key(Keyboard.KEY_RETURN, '\r');
			assertSame(browser, game().currentScreen);
			List<ServerEntry> favorites = browser.serverManager.getFavorites();
			ServerEntry entry = favorites.get(favorites.size() - 1);
			assertEquals("Home", entry.overrideName);
			assertEquals("localhost:1", entry.address);
			assertTrue(entry.showIp);

			// Entries are 36 high from 2 below top(), and +18 is the middle of one. The release
			// happens over the top bar, away from the entry.
			browser.mouseClicked(cx, browser.top() + 2 + 36 * favorites.indexOf(entry) + 18, 0);
			browser.mouseReleased(cx, browser.top() - 5, 0); // released over the top bar
			frames(1);
			Field pressed = ScreenPaged.class.getDeclaredField("clickedComponent");
			pressed.setAccessible(true);
			// Even a release off the entry must clear ScreenPaged's pressed component while
			// keeping the selection.
			assertNull(pressed.get(browser), "the release ended the press");
			assertSame(entry, browser.selectedEntry);
			click(button("gui.select_server.button.edit"));
			field(browser, 1, address);
			// These two clicks turn Show IP off and then save, as the assertions after them check.
			click(cx, popupY + 118);
			click(cx + 36, popupY + 94);
			assertEquals("Home", entry.overrideName);
			assertEquals(address, entry.address);
			assertFalse(entry.showIp);
			// A ping of 0 or more means the running server answered.
			await(() -> entry.ping >= 0);

			// The page buttons are 20 high, centred in 80, so +50 is the third page, the LAN one,
			// and +10 later returns to the first.
			click(5, browser.top() + (browser.bottom() - browser.top() - 80) / 2 + 50);
			await(() -> browser.serverManager.getLan().stream().anyMatch(e -> e.address.equals(address) && "Test LAN".equals(e.motd)));
			frames(1);
			assertFalse(ScreenSelectServer.PAGE_LAN.getComponents().isEmpty());
			click(5, browser.top() + (browser.bottom() - browser.top() - 80) / 2 + 10);

			server.stop();
			click(button("gui.select_server.button.refresh"));
			// Once the server has stopped, a refresh leaves the entry's ping at -2.
			await(() -> entry.ping == -2);
			key(Keyboard.KEY_ESCAPE, '\0');

			// A new browser reads the favourites back from the game directory.
			ScreenSelectServer next = open();
			ServerEntry read = next.serverManager.getFavorites().stream().filter(e -> e.uuid.equals(entry.uuid)).findFirst().orElseThrow();
			assertEquals("Home", read.overrideName);
			assertEquals(address, read.address);
			assertFalse(read.showIp);
			click(cx, next.top() + 2 + 36 * next.serverManager.getFavorites().indexOf(read) + 18);
			click(button("gui.select_server.button.delete"));
			assertFalse(next.serverManager.getFavorites().contains(read));
			key(Keyboard.KEY_ESCAPE, '\0');
			// The deletion must also survive into the next browser that opens.
			assertTrue(open().serverManager.getFavorites().stream().noneMatch(e -> e.uuid.equals(entry.uuid)));
			key(Keyboard.KEY_ESCAPE, '\0');
		} finally {
			server.stop();
		}
	}

	@Test
	void tickReachesThePageComponentsAndEscFreesTheListener() throws InterruptedException {
		ScreenSelectServer browser = open();
		int[] ticks = {0};
		// The component is added to the static favourites page, so the screen's tick must pass
		// through to it.
		ScreenSelectServer.PAGE_FAVORITES.withComponent(new PageComponent() {
			public int getHeight() { return 0; }
			public void render(ScreenPaged screen, int x, int y, int width, int mouseX, int mouseY) { }
			public void tick() { ticks[0]++; }
			public boolean onMouseClick(int button, int x, int y, int width, int mouseX, int mouseY) { return false; }
			public boolean onMouseMove(int x, int y, int width, int mouseX, int mouseY) { return false; }
			public boolean onMouseRelease(int button, int x, int y, int width, int mouseX, int mouseY) { return false; }
			public void onKeyPress(int key, char keyChar) { }
			public boolean matchesSearchTerm(String searchTerm) { return false; }
		});
		browser.tick();
		assertEquals(1, ticks[0]);

		// The browser's listener thread runs while it is open; Esc must end it within 3 seconds.
		assertTrue(browser.listenerThread.isAlive());
		key(Keyboard.KEY_ESCAPE, '\0');
		assertInstanceOf(ScreenMainMenu.class, game().currentScreen);
		browser.listenerThread.join(3000);
		assertFalse(browser.listenerThread.isAlive());
		browser.refreshPages();
	}
}
