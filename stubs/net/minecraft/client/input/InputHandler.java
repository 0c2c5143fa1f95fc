// Engine stand-in: the controllers GLFW reports as gamepads, by joystick id (null where none is attached).
package net.minecraft.client.input;

import net.minecraft.client.input.controller.ControllerInput;

import org.lwjgl.glfw.GLFW;

public class InputHandler {
	public static final ControllerInput[] controllers = new ControllerInput[GLFW.GLFW_JOYSTICK_LAST + 1];

	static {
		refresh();
	}

	public static void refresh() {
		for (int jid = 0; jid < controllers.length; jid++) {
			boolean present = GLFW.glfwJoystickIsGamepad(jid);
			if (!present) controllers[jid] = null;
			else if (controllers[jid] == null) controllers[jid] = new ControllerInput(jid);
		}
	}
}
