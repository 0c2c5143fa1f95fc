package net.minecraft.client;

import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.world.settings.WorldConfiguration;

import static net.minecraft.client.GameHarness.*;

/** A new world of a test's own, played from the start with no screen open, and keys typed in it as the keyboard sends them. */
public final class InGame {
	private InGame() {
	}

	public static Minecraft enter(String name, Gamemode gamemode) {
		Minecraft mc = title();
		WorldConfiguration config = new WorldConfiguration();
		config.setWorldName(name);
		config.setGamemode(gamemode);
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
