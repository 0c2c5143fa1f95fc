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

	/** A key (GLFW number) pressed or released through the window's key callback, as the keyboard sends it. */
	public static void glfwKey(int glfwKey, boolean down) {
		long w = game().gameWindow.getHandle();
		org.lwjgl.glfw.GLFWKeyCallback cb = org.lwjgl.glfw.GLFW.glfwSetKeyCallback(w, null);
		org.lwjgl.glfw.GLFW.glfwSetKeyCallback(w, cb);
		cb.invoke(w, glfwKey, 0, down ? org.lwjgl.glfw.GLFW.GLFW_PRESS : org.lwjgl.glfw.GLFW.GLFW_RELEASE, 0);
	}

	/** A mouse button (0 left, 1 right) pressed or released through the window's mouse button callback. */
	public static void glfwMouse(int button, boolean down) {
		long w = game().gameWindow.getHandle();
		org.lwjgl.glfw.GLFWMouseButtonCallback cb = org.lwjgl.glfw.GLFW.glfwSetMouseButtonCallback(w, null);
		org.lwjgl.glfw.GLFW.glfwSetMouseButtonCallback(w, cb);
		cb.invoke(w, button, down ? org.lwjgl.glfw.GLFW.GLFW_PRESS : org.lwjgl.glfw.GLFW.GLFW_RELEASE, 0);
	}

	/** The cursor moved to x, y (window pixels from the top left) through the window's cursor callback. */
	public static void glfwCursor(double x, double y) {
		long w = game().gameWindow.getHandle();
		org.lwjgl.glfw.GLFWCursorPosCallback cb = org.lwjgl.glfw.GLFW.glfwSetCursorPosCallback(w, null);
		org.lwjgl.glfw.GLFW.glfwSetCursorPosCallback(w, cb);
		cb.invoke(w, x, y);
	}

	/** The mouse wheel turned by notches (negative: down) through the window's scroll callback. */
	public static void glfwScroll(double notches) {
		long w = game().gameWindow.getHandle();
		org.lwjgl.glfw.GLFWScrollCallback cb = org.lwjgl.glfw.GLFW.glfwSetScrollCallback(w, null);
		org.lwjgl.glfw.GLFW.glfwSetScrollCallback(w, cb);
		cb.invoke(w, 0, notches);
	}

	/** A cleared 9x9 stone floor at y 100 under the player of the current world, who stands at its centre; returns that floor block. */
	public static net.minecraft.core.world.pos.TilePos stage() {
		net.minecraft.core.world.World w = game().currentWorld;
		net.minecraft.core.entity.player.Player p = mc.thePlayer;
		int cx = (int) Math.floor(p.x), cz = (int) Math.floor(p.z);
		for (int x = cx - 4; x <= cx + 4; x++) {
			for (int z = cz - 4; z <= cz + 4; z++) {
				for (int y = 100; y < 108; y++) w.setBlockWithNotify(x, y, z, y == 100 ? net.minecraft.core.block.Blocks.STONE.id() : 0);
			}
		}
		p.moveTo(cx + 0.5, 101.0, cz + 0.5, 0.0F, 0.0F);
		return new net.minecraft.core.world.pos.TilePos(cx, 100, cz);
	}

	/** Turns the player's eyes to the point (yaw 0 looks along +z, pitch down is positive); the next frame picks what is there. */
	public static void aim(double x, double y, double z) {
		net.minecraft.core.entity.player.Player p = game().thePlayer;
		double dx = x - p.x, dy = y - (p.y + p.getHeadHeight()), dz = z - p.z;
		float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz)), pitch = (float) Math.toDegrees(Math.atan2(-dy, Math.sqrt(dx * dx + dz * dz)));
		p.moveTo(p.x, p.y, p.z, yaw, pitch);
		frames(1);
	}

	/** A click of the mouse button (0 left, 1 right) in game, as the next tick hands it on. */
	public static void mouseClick(int button) {
		glfwMouse(button, true);
		org.lwjgl.input.Mouse.poll();
		game().runTick();
		glfwMouse(button, false);
		org.lwjgl.input.Mouse.poll();
		ticks(1);
	}

	/** The mouse button held down in game for n ticks (the left one breaks what the player looks at), then let go. */
	public static void mouseHold(int button, int n) {
		glfwMouse(button, true);
		org.lwjgl.input.Mouse.poll();
		ticks(n);
		glfwMouse(button, false);
		org.lwjgl.input.Mouse.poll();
		ticks(1);
	}

	/** The stack held, aimed at the point and used with a right click. */
	public static void use(net.minecraft.core.item.ItemStack stack, double x, double y, double z) {
		hold(stack);
		aim(x, y, z);
		mouseClick(1);
	}

	/** The stack in the player's hand (the current hotbar slot). */
	public static void hold(net.minecraft.core.item.ItemStack stack) {
		game().thePlayer.inventory.mainInventory[mc.thePlayer.inventory.getCurrentSlot()] = stack;
	}
}
