/*
 * Builds popups with PopupBuilder, shows them over a parent screen and clicks their controls at
 * positions derived from the layout. That layout is 160 wide with 8 of padding, 4-pixel gaps and
 * 20-high controls. A close listener copies the status and the keyed outputs into static fields
 * that each test then checks. Other tests reach the popups through the server browser's Add popup
 * and the tooltip style picker on the options screen.
 */
package net.minecraft.client.gui.popup;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.gui.server.ScreenSelectServer;
import net.minecraft.client.gui.server.ServerEntry;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.lang.I18n;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class PopupTest {
	/**
	 * These are shared by the listener and the assertions; show clears them before each popup.
	 */
	private static final Map<String, Object> results = new HashMap<>();
	private static int status;

	private static PopupScreen show(PopupBuilder builder) {
		results.clear();
		// -2 marks that the popup has not closed yet.
		status = -2;
		PopupScreen popup = builder.withOnCloseListener((s, r) -> {
			status = s;
			results.putAll(r);
		}).build();
		game().displayScreen(popup);
		// One frame lays out the popup before any click.
		frames(1);
		return popup;
	}

	private static int label(String key) {
		// A label's height depends on how its translated text wraps at width 160, so it is
		// measured instead of fixed.
		return new LabelComponent(160, I18n.getInstance().translateKey(key), -1).getHeight();
	}

	@Test
	void serverBrowsersAddPopupHandsItsFieldsToTheBrowser() {
		Minecraft mc = title();
		click(button("gui.main_menu.button.multiplayer"));
		ScreenSelectServer browser = (ScreenSelectServer) mc.currentScreen;
		List<ServerEntry> before = browser.serverManager.getFavorites();
		click(button("gui.select_server.button.add_server"));
		assertInstanceOf(PopupScreen.class, mc.currentScreen);
		key(Keyboard.KEY_ESCAPE, (char) 0);
		assertSame(browser, mc.currentScreen);
		assertEquals(before, browser.serverManager.getFavorites(), "Esc adds nothing");

		click(button("gui.select_server.button.add_server"));
		int name = label("gui.select_server.popup.add.prompt.name"), ip = label("gui.select_server.popup.add.prompt.ip");
		// The popup height adds 8 padding, the name label, a 4 gap, a 20 field, a 4 gap, the IP
		// label, a 4 gap, a 20 field, three more 20-high rows each after a 4 gap, and 8 padding.
		int height = 8 + name + 4 + 20 + 4 + ip + 4 + 20 + 4 + 20 + 4 + 20 + 8;
		// x is the popup's left edge (centre - 80) plus 8 of padding. y is the first text field,
		// below the padding and the name label.
		int x = mc.currentScreen.width / 2 - 80 + 8, y = mc.currentScreen.height / 2 - height / 2 + 8 + name + 4;
		click(x + 2, y + 2);
		type("Home");
		click(x + 2, y + 24 + ip + 4 + 2);
		type("127.0.0.1:25565");
		// The switch row after the second field turns Show IP off.
		click(x + 2, y + 24 + ip + 4 + 48 + 2); // Show IP: on -> off
		// The content is 160 - 16 = 144 wide, so x + 142 is the right end of the row after the
		// second field, where Save is.
		click(x + 144 - 2, y + 24 + ip + 4 + 24 + 2); // Save
		assertSame(browser, mc.currentScreen);
		List<ServerEntry> favorites = browser.serverManager.getFavorites();
		assertEquals(before.size() + 1, favorites.size());
		ServerEntry entry = favorites.get(favorites.size() - 1);
		try {
			assertEquals("Home", entry.overrideName);
			assertEquals("127.0.0.1:25565", entry.address);
			assertFalse(entry.showIp);
		} finally {
			// The entry is removed from both the favourites and the id map so it does not stay in
			// the browser's data.
			browser.serverManager.removeFavorite(entry);
			browser.serverManager.idToEntryMap.remove(entry.uuid);
			key(Keyboard.KEY_ESCAPE, (char) 0);
		}
	}

	@Test
	void optionsListPickerSetsTheOption() {
		Minecraft mc = title();
		click(button("gui.main_menu.button.options"));
		ScreenOptions options = (ScreenOptions) mc.currentScreen;
		// An unknown value makes sure that the later "default" can only come from the picker.
		GameSettings.TOOLTIP_STYLE.value = "gone";
		try {
			click(options.pagesListWidth + 16 + options.pageWidth - 8 - 20, options.top + 3 * 24 + 12); // the tooltip style row
			Screen popup = mc.currentScreen;
			assertInstanceOf(PopupScreen.class, popup);
			// The popup is 8 + 10 + 4 + 82 + 8 high and centred; the list starts under the
			// one-line label and its gap.
			int listY = popup.height / 2 - (8 + 10 + 4 + 82 + 8) / 2 + 8 + 10 + 4; // under a one-line label
			// The +1 clears the list's border, and the +10 lands in the first row.
			click(popup.width / 2, listY + 1 + 10); // the first style
			assertSame(options, mc.currentScreen);
			assertEquals("default", GameSettings.TOOLTIP_STYLE.value);
		} finally {
			GameSettings.TOOLTIP_STYLE.value = "default";
			title();
		}
	}

	@Test
	void outputsOfEveryKeyedComponentReachTheCloseListener() {
		Screen parent = title().currentScreen;
		show(new PopupBuilder(parent, 160).withTextField("text", "").withSwitch("switch", true, "on", "off")
			.withButton("button", "label", 0, "a", "b", "c").withButtonGroup("group", new String[] { "no", "yes" }, new int[] { 0, 1 })
			.withLabel("a label").closeOnEsc(0));
		// The height is 16 of padding, four 20-high controls, a 10-high label and four 4-pixel
		// gaps; y starts at the text field, and each later control is 24 lower.
		int x = parent.width / 2 - 80 + 8, y = parent.height / 2 - (16 + 4 * 20 + 10 + 4 * 4) / 2 + 8;
		click(x + 2, y + 2);
		type("typed");
		click(x + 2, y + 24 + 2);
		click(x + 2, y + 48 + 2);
		// The button cycles through its three labels from 0, so two clicks leave 2.
		click(x + 2, y + 48 + 2);
		// The group's right-hand button, whose value is 1, closes the popup; both the status and
		// the group output read 1.
		click(x + 144 - 2, y + 72 + 2);
		assertSame(parent, game().currentScreen);
		assertEquals(1, status);
		assertEquals(Map.of("text", "typed", "switch", false, "button", 2, "group", 1), results);

		// Esc closes with the closeOnEsc status of 0, and the outputs still carry the field's
		// starting text.
		show(new PopupBuilder(parent, 160).withTextField("text", "kept").closeOnEsc(0));
		key(Keyboard.KEY_ESCAPE, (char) 0);
		assertEquals(0, status);
		assertEquals(Map.of("text", "kept"), results);
		title();
	}

	@Test
	void aListOfFourItemsInThreeRowsScrolls() {
		Screen parent = title().currentScreen;
		show(new PopupBuilder(parent, 160).withList("pick", 62, new String[] { "a", "b", "c", "d" }, null, 0, true).closeOnEsc(0));
		// The list is 62 high and the popup 8 + 62 + 8 = 78; it shows three rows of the four.
		int x = parent.width / 2 - 80 + 8, y = parent.height / 2 - 78 / 2 + 8;
		glfwCursor(2 * (x + 10) + 1, 2 * (y + 10) + 1);
		// Scrolling far past the end clamps at the end of the list.
		glfwScroll(-12); // to the end of the list
		frames(2);
		// After scrolling, y + 50 is the third shown row, which is item index 3; clicking it
		// closes with status 1.
		click(x + 10, y + 50); // the last row, now fully shown
		assertEquals(1, status);
		assertEquals(3, results.get("pick"));
		title();
	}
}
