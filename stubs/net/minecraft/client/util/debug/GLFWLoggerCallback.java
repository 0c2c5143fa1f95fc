// Engine stand-in: logs GLFW errors.
package net.minecraft.client.util.debug;

import com.mojang.logging.LogUtils;

import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWErrorCallbackI;
import org.slf4j.Logger;

public class GLFWLoggerCallback implements GLFWErrorCallbackI {
	private static final Logger LOGGER = LogUtils.getLogger();

	@Override
	public void invoke(int error, long description) {
		LOGGER.error("GLFW error 0x{}: {}", Integer.toHexString(error), GLFWErrorCallback.getDescription(description));
	}
}
