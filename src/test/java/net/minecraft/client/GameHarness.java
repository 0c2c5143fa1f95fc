package net.minecraft.client;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.ScreenMainMenu;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the client once per test run, as its main does (window, renderer, registries, title screen), and lets
 * tests step its loop and use its screens the way the loop does. Tests run under xvfb-run.
 */
public final class GameHarness {
	private static Minecraft mc;

	private GameHarness() {
	}

	/** The running client, on the title screen with no world the first time. */
	public static Minecraft game() {
		if (mc == null) {
			try {
				File gameDir = Files.createTempDirectory("gamedir").toFile();
				mc = new Minecraft(gameDir, new Session("Tester"));
				mc.startGame();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return mc;
	}

	/** Leaves any world and shows the title screen. */
	public static Minecraft title() {
		Minecraft mc = game();
		if (mc.currentWorld != null) mc.changeWorld(null);
		mc.displayScreen(new ScreenMainMenu());
		frames(1);
		return mc;
	}

	public static boolean running() {
		return mc.running;
	}

	/** Runs the game loop n times (ticks that are due, drawing, window events). */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) game().runGameLoop();
	}

	/** Runs n game ticks at once, then draws a frame. */
	public static void ticks(int n) {
		for (int i = 0; i < n; i++) game().runTick();
		game().runGameLoop();
	}

	/** The button of the open screen whose text is the given translation key (no translations ship). */
	public static ButtonElement button(String key) {
		Screen screen = game().currentScreen;
		for (ButtonElement b : screen.buttons) {
			if (key.equals(b.displayString)) return b;
		}
		throw new AssertionError("no button " + key + " on " + screen.getClass().getSimpleName());
	}

	/** A left click on the button, pressed and released, as the loop hands it to the screen. */
	public static void click(ButtonElement b) {
		click(b.xPosition + 1, b.yPosition + 1);
	}

	public static void click(int x, int y) {
		Screen screen = game().currentScreen;
		screen.mouseClicked(x, y, 0);
		screen.mouseReleased(x, y, 0);
		frames(1);
	}

	/** Types the text into the open screen, a key press per char as the loop hands it on. */
	public static void type(String text) {
		for (char c : text.toCharArray()) {
			game().currentScreen.keyPressed(c, org.lwjgl.input.Keyboard.KEY_NONE, 0, 0);
		}
	}

	public static void key(int key, char c) {
		game().currentScreen.keyPressed(c, key, 0, 0);
		frames(1);
	}
}
