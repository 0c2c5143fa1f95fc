/*
 * Opens the console with the grave key in a survival world and checks what it shows, reading its
 * private parts and getMaxY by reflection. The first test checks that a logged warning shows in
 * yellow and that an entered Java expression is evaluated against the live client, with its result
 * printed in white. It also checks that the input then clears and Up brings it back. The second
 * checks where a click in the input puts the text cursor.
 */
package net.minecraft.client.gui;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.render.font.Fonts;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.player.gamemode.Gamemodes;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class ScreenConsoleTest {
	private static Minecraft mc;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Console", Gamemodes.SURVIVAL);
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	/** A private member of the console's parts, read as the screen itself reads it. */
	private static Object get(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@SuppressWarnings("unchecked")
	private static List<String> logLines() throws Exception {
		// WORKED_LINES is a static field of the nested LogRenderer class, so it is read with a
		// null owner.
		return (List<String>) get(null, Class.forName(ScreenConsole.class.getName() + "$LogRenderer"), "WORKED_LINES");
	}

	private static Object input(ScreenConsole console) throws Exception {
		return get(console, ScreenConsole.class, "inputRenderer");
	}

	private static int maxY(ScreenConsole console) throws Exception {
		Method m = ScreenConsole.class.getDeclaredMethod("getMaxY");
		m.setAccessible(true);
		return (int) m.invoke(console);
	}

	@Test
	void consoleKeyShowsLogLinesByLevelAndRunsJavaInTheGamesJvm() throws Exception {
		InGame.press(GLFW_KEY_GRAVE_ACCENT);
		ScreenConsole console = assertInstanceOf(ScreenConsole.class, mc.currentScreen);
		LoggerFactory.getLogger("ConsoleTest").warn("a warning for the console");
		frames(1);
		// Each stored line starts with a colour code, yellow for the warn level.
		assertTrue(logLines().contains(TextFormatting.YELLOW + "a warning for the console"));

		type("Minecraft.getMinecraft().thePlayer.x");
		key(Keyboard.KEY_RETURN, '\r');
		frames(1);
		List<String> lines = logLines();
		// The printed result must equal the player's x as the game holds it, which shows the
		// expression ran in the game's own JVM.
		assertEquals(TextFormatting.WHITE + String.valueOf(mc.thePlayer.x), lines.get(lines.size() - 1));
		Object input = input(console);
		Class<?> type = input.getClass();
		assertEquals("", get(input, type, "text"));
		key(Keyboard.KEY_UP, '\0');
		assertEquals("Minecraft.getMinecraft().thePlayer.x", get(input, type, "text"));

		InGame.press(GLFW_KEY_GRAVE_ACCENT);
		assertNull(mc.currentScreen);
	}

	@Test
	void aClickInTheInputPutsTheCursorUnderTheMonospaceColumnAndTheBottomRowDoesNotThrow() throws Exception {
		InGame.press(GLFW_KEY_GRAVE_ACCENT);
		ScreenConsole console = (ScreenConsole) mc.currentScreen;
		type("abcdef");
		Object input = input(console);
		TextFieldEditor editor = (TextFieldEditor) get(input, input.getClass(), "editor");
		int column = Fonts.MONOSPACE.charWidth(' ');
		// Four pixels above the console's max y is taken as the input's bottom row.
		int bottom = maxY(console) - 4;
		// Text starts at x 4, and this click is one pixel past five monospace columns; the test
		// expects the cursor at index 3 there.
		console.mouseClicked(4 + column * 5 + 1, bottom - 1, 0);
		assertEquals(3, editor.getCursor());
		// A click on the bottom row itself is the edge case.
		assertDoesNotThrow(() -> console.mouseClicked(4 + column * 3 + 1, bottom, 0));
		key(Keyboard.KEY_ESCAPE, '\0');
		assertNull(mc.currentScreen);
	}
}
