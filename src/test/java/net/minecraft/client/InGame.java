package net.minecraft.client;

import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.world.settings.WorldConfiguration;

import static net.minecraft.client.GameHarness.*;

/** A new world of a test's own, played from the start with no screen open, and keys typed in it as the keyboard sends them. */
public final class InGame {
	private InGame() {
	}

	/**
	 * The seed of every test world: its spawn is at 0, 72, 0 on grass, nothing within 32 blocks stands above y 88 and
	 * no water lies near, so the floors that tests build at y 100 stand free of the terrain, its mobs and its liquids.
	 */
	public static final String STEADY_SEED = "29";

	public static Minecraft enter(String name, Gamemode gamemode) {
		Minecraft mc = title();
		WorldConfiguration config = new WorldConfiguration();
		config.setWorldName(name);
		config.setGamemode(gamemode);
		config.setStringSeed(STEADY_SEED);
		mc.createAndStartWorld(config);
		mc.displayScreen(null);
		ticks(1);
		return mc;
	}

	/** A key (GLFW number) pressed and released; the next tick hands it to the game or the open screen. */
	public static void press(int glfwKey) {
		glfwKey(glfwKey, true);
		glfwKey(glfwKey, false);
		frames(1);
		ticks(1);
	}

	/** A key (GLFW number) held down or let go, as Keyboard.isKeyDown reports it from the next frame on. */
	public static void hold(int glfwKey, boolean down) {
		glfwKey(glfwKey, down);
		frames(1);
	}

	public static void leave() {
		title();
	}
}
