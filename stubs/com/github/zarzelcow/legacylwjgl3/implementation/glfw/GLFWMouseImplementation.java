// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": mouse events from the GLFW cursor, button and
// scroll callbacks of the display window; grabbing disables the GLFW cursor.
package com.github.zarzelcow.legacylwjgl3.implementation.glfw;

import com.github.zarzelcow.legacylwjgl3.implementation.input.MouseImplementation;

import java.util.ArrayDeque;
import java.util.Queue;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class GLFWMouseImplementation implements MouseImplementation {
	private final Queue<Mouse.MouseEvent> pending = new ArrayDeque<>();
	private final long window;
	private int lastX, lastY;
	private double wheel;

	public GLFWMouseImplementation() {
		this.window = Display.getHandle();
		resetPosition();
		GLFW.glfwSetCursorPosCallback(this.window, (w, xpos, ypos) -> {
			int x = (int) Math.floor(xpos), y = toBottomUp(ypos);
			if (x == this.lastX && y == this.lastY) return;
			this.pending.add(new Mouse.MouseEvent(-1, false, x, y, x - this.lastX, y - this.lastY, 0));
			this.lastX = x;
			this.lastY = y;
		});
		GLFW.glfwSetMouseButtonCallback(this.window, (w, button, action, mods) ->
			this.pending.add(new Mouse.MouseEvent(button, action == GLFW.GLFW_PRESS, this.lastX, this.lastY, 0, 0, 0)));
		GLFW.glfwSetScrollCallback(this.window, (w, xoffset, yoffset) -> {
			// Fractional scrolling (touchpads) is summed into whole notches.
			this.wheel += yoffset;
			int notches = (int) this.wheel;
			if (notches == 0) return;
			this.wheel -= notches;
			this.pending.add(new Mouse.MouseEvent(-1, false, this.lastX, this.lastY, 0, 0, notches));
		});
	}

	private static int toBottomUp(double ypos) {
		return Display.getHeight() - 1 - (int) Math.floor(ypos);
	}

	private void resetPosition() {
		double[] x = new double[1], y = new double[1];
		GLFW.glfwGetCursorPos(this.window, x, y);
		this.lastX = (int) Math.floor(x[0]);
		this.lastY = toBottomUp(y[0]);
	}

	@Override
	public void readMouse(Queue<Mouse.MouseEvent> events) {
		events.addAll(this.pending);
		this.pending.clear();
	}

	@Override
	public void grabMouse(boolean grab) {
		GLFW.glfwSetInputMode(this.window, GLFW.GLFW_CURSOR, grab ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);
		resetPosition();
	}

	@Override
	public void setCursorPosition(int x, int y) {
		GLFW.glfwSetCursorPos(this.window, x, Display.getHeight() - 1 - y);
		this.lastX = x;
		this.lastY = y;
	}
}
