// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": the display is the game's GLFW window.
package org.lwjgl.opengl;

import net.minecraft.client.render.window.GameWindowGLFW;

public class Display {
	private static GameWindowGLFW window;

	public static void setWindow(GameWindowGLFW gameWindow) {
		window = gameWindow;
	}

	public static long getHandle() {
		return window.window;
	}

	/** Width in screen coordinates. */
	public static int getWidth() {
		return window.getWidthScreenCoords();
	}

	/** Height in screen coordinates. */
	public static int getHeight() {
		return window.getHeightScreenCoords();
	}
}
