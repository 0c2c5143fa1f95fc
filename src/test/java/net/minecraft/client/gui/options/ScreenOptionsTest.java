/*
 * Drives the options screen through the game harness, which clicks at GUI positions worked out
 * from the screen's layout fields, sends window input events and runs frames. Private state such
 * as the selected page and the scroll amount is read by reflection. The tests cover editing rows
 * and rebinding keys, scrolling with the wheel and the bar, changing the GUI scale with Alt and
 * the wheel, the developer-only page, and saving to and reading from options.txt. Each test puts
 * back the settings it changed in a finally block and returns to the title screen, so the next
 * test starts from the main menu.
 */
package net.minecraft.client.gui.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.options.components.OptionsComponent;
import net.minecraft.client.gui.options.data.OptionsPage;
import net.minecraft.client.gui.options.data.OptionsPages;
import net.minecraft.client.input.InputDevice;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL41;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ScreenOptionsTest {
	/**
	 * Reaches the screen from the title screen's Options button; the cast holds only if that click
	 * opens the options screen at once.
	 */
	private static ScreenOptions open() {
		Minecraft mc = title();
		click(button("gui.main_menu.button.options"));
		return (ScreenOptions) mc.currentScreen;
	}

	/** A left click on the control of the page's row (rows are 24 high, the control fills the right half). */
	private static void clickRow(ScreenOptions s, int row) {
		// The x is the page's left edge (pagesListWidth + 16), plus the page width, less an 8
		// margin and 20 more, which lands inside the control. The y is the middle of a 24-high
		// row: row 6 gives top + 156.
		click(s.pagesListWidth + 16 + s.pageWidth - 8 - 20, s.top + row * 24 + 12);
	}

	private static void clickPage(ScreenOptions s, int index, int visiblePages) {
		// Page buttons are 20 high and centred in the space between top and bottom. If bottom -
		// top were 200 with 6 pages, the offset is (200 - 120) / 2 = 40, and index 3 is clicked at
		// top + 40 + 60 + 10 = top + 110. visiblePages must match the number actually shown, or
		// the click misses.
		click(10, s.top + (s.bottom - s.top - 20 * visiblePages) / 2 + index * 20 + 10);
	}

	private static Object field(ScreenOptions s, String name) throws Exception {
		// getDeclaredField throws if the field is renamed, which fails the test instead of
		// silently reading something else.
		Field f = ScreenOptions.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(s);
	}

	/** The pointer at a GUI position, and the wheel turned by notches there, through the window's callbacks. */
	static void pointAndWheel(int guiX, int guiY, int notches) {
		// The cursor callback takes window coordinates, here twice the GUI ones; the +1 puts the
		// point inside the two-pixel cell rather than on its edge.
		glfwCursor(guiX * 2 + 1, guiY * 2 + 1);
		if (notches != 0) glfwScroll(notches);
		// The frames let the window events be delivered and acted on before the caller reads any
		// state.
		frames(2);
	}

	@Test
	void rowsEditTheirOptionsAndKeysAreRebound() throws Exception {
		ScreenOptions s = open();
		// The General page is selected when the screen opens.
		assertSame(OptionsPages.GENERAL, field(s, "selectedPage"));
		// The starting values are kept so the finally block can restore them.
		boolean cursor = GameSettings.DYNAMIC_CURSOR.value;
		float fov = GameSettings.FOV.value;
		try {
			// On General, row 6 is the dynamic cursor toggle, as the next assertion checks.
			clickRow(s, 6); // a toggle
			assertEquals(!cursor, GameSettings.DYNAMIC_CURSOR.value);
			int x = s.pagesListWidth + 16 + s.pageWidth - 8, y = s.top + 12; // the FOV slider, dragged to its right end
			// The press lands inside the slider; a release with button -1 acts as a pointer move,
			// here 40 past the right end, so the value clamps at 1.0. Only the release with button
			// 0 ends the drag.
			s.mouseClicked(x - 140, y, 0);
			s.mouseReleased(x + 40, y, -1);
			s.mouseReleased(x + 40, y, 0);
			assertEquals(1.0F, GameSettings.FOV.value);
			s.mouseClicked(x - 140, y, 0);
			float pressed = GameSettings.FOV.value;
			// The release happens off the slider, above the header, but must still end the drag.
			// The move that follows then leaves the value where the press put it.
			s.mouseReleased(x - 140, s.top - 10, 0); // released above the header
			s.mouseReleased(x + 40, y, -1);
			assertEquals(pressed, GameSettings.FOV.value, "the release ended the drag");

			// Controls is the fourth of six pages. Its first six rows are the button, sliders and
			// toggles, so row 6 is the first key binding, the forward key.
			clickPage(s, 3, 6); // Controls: a button, two sliders and three toggles, then the key bindings
			assertSame(OptionsPages.CONTROLS, field(s, "selectedPage"));
			clickRow(s, 6);
			// The static pickingKeyBinding holds the binding that is waiting for an input.
			assertSame(GameSettings.KEY_FORWARD, ScreenOptions.pickingKeyBinding);
			key(Keyboard.KEY_K, 'k');
			assertTrue(GameSettings.KEY_FORWARD.isKeyboardKey(Keyboard.KEY_K));
			clickRow(s, 6);
			// While a binding is being picked, a right click anywhere binds mouse button 1.
			s.mouseClicked(5, 5, 1);
			assertTrue(GameSettings.KEY_FORWARD.isMouseButton(1));
			clickRow(s, 6);
			// Esc ends picking without closing the screen, and the earlier binding stays.
			key(Keyboard.KEY_ESCAPE, (char) 0);
			assertNull(ScreenOptions.pickingKeyBinding);
			assertTrue(GameSettings.KEY_FORWARD.isMouseButton(1), "Esc cancels");
			assertSame(s, game().currentScreen);
		} finally {
			GameSettings.DYNAMIC_CURSOR.value = cursor;
			GameSettings.FOV.value = fov;
			GameSettings.KEY_FORWARD.resetToDefault();
			title();
		}
	}

	@Test
	void wheelAndDragScrollAndAltWheelChangesTheGuiScale() throws Exception {
		ScreenOptions s = open(); // General: 15 rows of 24 in a region of 188
		// The scroll limit is the content height less the visible region: 15 * 24 = 360, and 360 -
		// 188 = 172.
		int max = 15 * 24 - s.optionsScrollRegionHeight;
		// Two notches down give 40, which is 20 per notch. The following -100 notches clamp at the
		// limit.
		pointAndWheel(s.width / 2 + 50, s.top + 50, -2);
		assertEquals(40.0F, field(s, "optionsScrollAmount"));
		pointAndWheel(s.width / 2 + 50, s.top + 50, -100);
		assertEquals((float) max, field(s, "optionsScrollAmount"));

		// A press on the bar's track near the bottom, then a pointer move to the top, drags the
		// thumb up to 0. A wheel of 0 notches only moves the pointer.
		s.mouseClicked(s.width - 3, s.bottom - 5, 0); // drag the bar's track up
		pointAndWheel(s.width - 3, s.top, 0);
		s.mouseReleased(s.width - 3, s.top, 0);
		assertEquals(0.0F, field(s, "optionsScrollAmount"));

		// While Alt is held, the wheel changes the GUI scale instead of scrolling; one frame
		// delivers the key event first.
		glfwKey(GLFW.GLFW_KEY_LEFT_ALT, true);
		try {
			frames(1);
			// Starting from 0, one notch down gives size() - 1 and one notch up from there gives
			// size(), so the value range reaches size().
			pointAndWheel(s.width / 2, s.height / 2, -1); // down from 0 (auto) starts at the largest scale
			assertEquals(GameSettings.GUI_SCALE.size() - 1, GameSettings.GUI_SCALE.value);
			pointAndWheel(s.width / 2, s.height / 2, 1);
			assertEquals(GameSettings.GUI_SCALE.size(), GameSettings.GUI_SCALE.value);
		} finally {
			glfwKey(GLFW.GLFW_KEY_LEFT_ALT, false);
			// set(0) restores the automatic scale for later tests.
			GameSettings.GUI_SCALE.set(0);
			title();
		}
	}

	@Test
	void debugPageShowsOnlyInDeveloperMode() throws Exception {
		ScreenOptions s = open();
		// With six pages shown, index 6 is below the list, so the click leaves General selected.
		clickPage(s, 6, 6);
		assertSame(OptionsPages.GENERAL, field(s, "selectedPage"), "no seventh page");
		GameSettings.DEVELOPER_MODE.value = true;
		try {
			// Developer mode adds a seventh page; one frame lets the screen rebuild its list,
			// whose centring is then worked out for 7.
			frames(1);
			clickPage(s, 6, 7);
			assertSame(OptionsPages.DEBUG, field(s, "selectedPage"));
		} finally {
			GameSettings.DEVELOPER_MODE.value = false;
			title();
		}
	}

	@Test
	void optionsAreWrittenOnLeavingAndReadBackAtTheNextStart() throws Exception {
		ScreenOptions s = open();
		File file = new File(game().getMinecraftDir(), "options.txt");
		KeyBinding jump = GameSettings.KEY_JUMP;
		try {
			GameSettings.FOV.value = 0.75F;
			GameSettings.ALPHA_MENU.value = true;
			GameSettings.PARTICLES_QUALITY.cycle(1);
			jump.bind(InputDevice.mouse, 3);
			// The Done button writes the options as "name:value" lines ending in a newline.
			click(button("gui.options.button.done"));
			String text = Files.readString(file.toPath());
			assertTrue(text.contains("fov:0.75\n") && text.contains("alpha_menu:true\n"), text);

			// The cycled particle value is kept so the reload can be checked by identity.
			Object particles = GameSettings.PARTICLES_QUALITY.value;
			// The in-memory values are changed so that the following checks can pass only if
			// loadOptions reads them back from the file.
			GameSettings.FOV.value = 0.4F;
			GameSettings.ALPHA_MENU.value = false;
			GameSettings.PARTICLES_QUALITY.value = GameSettings.PARTICLES_QUALITY.defaultValue;
			jump.resetToDefault();
			GameSettings.loadOptions(game().getMinecraftDir()); // as the start does
			assertEquals(0.75F, GameSettings.FOV.value);
			assertTrue(GameSettings.ALPHA_MENU.value);
			assertSame(particles, GameSettings.PARTICLES_QUALITY.value);
			assertTrue(jump.isMouseButton(3));
		} finally {
			GameSettings.FOV.value = GameSettings.FOV.defaultValue;
			GameSettings.ALPHA_MENU.value = false;
			GameSettings.PARTICLES_QUALITY.value = GameSettings.PARTICLES_QUALITY.defaultValue;
			jump.resetToDefault();
			// The defaults are saved again so options.txt does not keep the test's values.
			GameSettings.saveOptions();
			title();
		}
	}

	/** The red of the pixel drawn at a GUI position when the open screen is drawn. */
	private static int red(int guiX, int guiY) {
		Minecraft mc = game();
		// The buffer is cleared and one frame is drawn with a partial tick of 0; the pixel is then
		// read from that frame.
		GL41.glClear(GL41.GL_COLOR_BUFFER_BIT | GL41.GL_DEPTH_BUFFER_BIT);
		mc.worldRenderer.updateCameraAndRender(0.0F);
		int w = mc.gameWindow.getWidthPixels(), h = mc.gameWindow.getHeightPixels();
		ByteBuffer pixel = BufferUtils.createByteBuffer(4);
		// GUI coordinates are scaled to window pixels, and y is flipped because OpenGL rows count
		// from the bottom: guiY 0 reads row h - 1.
		GL41.glReadPixels(guiX * w / mc.currentScreen.width, h - 1 - guiY * h / mc.currentScreen.height, 1, 1, GL41.GL_RGBA, GL41.GL_UNSIGNED_BYTE, pixel);
		// The first byte is red, masked to 0..255.
		return pixel.get(0) & 0xFF;
	}

	@Test
	void contentThatExactlyFitsShowsNoScrollBar() {
		Minecraft mc = title();
		// A one-element array lets the anonymous component read a height that the test changes
		// later.
		int[] height = { 0 };
		OptionsPage page = new OptionsPage("test.page", new ItemStack(Items.BOOK)).withComponent(new OptionsComponent() {
			@Override
			public int getHeight() {
				return height[0];
			}

			@Override
			public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
			}
		});
		// The screen is opened directly on a single custom page, with the title screen as its
		// parent.
		ScreenOptions s = new ScreenOptions(mc.currentScreen, page);
		mc.displayScreen(s);
		frames(1);
		// Content twice the region's height can scroll, so the thumb, drawn with red 0xC0, shows
		// at the top of the bar.
		height[0] = 2 * s.optionsScrollRegionHeight;
		assertEquals(0xC0, red(s.width - 3, s.top + 5), "the thumb at the top of a long page");
		// Content exactly as high as the region must draw no thumb, neither beside the page nor
		// over the title.
		height[0] = s.optionsScrollRegionHeight;
		assertNotEquals(0xC0, red(s.width - 3, s.top + 5));
		assertNotEquals(0xC0, red(s.width - 3, 5), "no thumb over the title");
		title();
	}
}
