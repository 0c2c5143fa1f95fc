// Engine stand-in: the GL context versions the window asks for, and the check of what the context gives.
package net.minecraft.client.render;

import org.lwjgl.opengl.GLCapabilities;

public class OpenGLHelper {
	/** Major/minor pairs tried in order: core contexts from 4.5 down to 4.1, the shaders' GLSL 410. */
	public static final int[] versionPairs = {4, 5, 4, 3, 4, 1};

	public static void testCapabilities(GLCapabilities capabilities) {
		if (!capabilities.OpenGL41) throw new IllegalStateException("OpenGL 4.1 or newer is required");
	}
}
