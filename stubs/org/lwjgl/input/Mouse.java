// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": mouse state and event queue. Positions are
// window screen coordinates with Y from the bottom; the wheel counts +1/-1 per notch.
package org.lwjgl.input;

import com.github.zarzelcow.legacylwjgl3.implementation.input.InputImplementation;

import java.util.ArrayDeque;
import java.util.Deque;

public class Mouse {
	private static final int QUEUE_LIMIT = 512;
	private static final int BUTTON_COUNT = 8;

	/** One mouse event: button -1 for a move or a wheel turn; x, y where it happened; dx, dy, dwheel its motion. */
	public record MouseEvent(int button, boolean state, int x, int y, int dx, int dy, int dwheel) {
		MouseEvent merge(MouseEvent later) {
			return new MouseEvent(-1, false, later.x, later.y, this.dx + later.dx, this.dy + later.dy, 0);
		}

		boolean isMove() {
			return this.button < 0 && this.dwheel == 0;
		}
	}

	private static InputImplementation implementation;
	private static final Deque<MouseEvent> queue = new ArrayDeque<>();
	private static final boolean[] buttonDown = new boolean[BUTTON_COUNT];
	private static MouseEvent current;
	private static int x, y, dx, dy, dwheel;
	private static boolean grabbed;

	private static void create(InputImplementation impl) {
		implementation = impl;
		queue.clear();
	}

	public static void poll() {
		if (implementation == null) return;
		Deque<MouseEvent> events = new ArrayDeque<>();
		implementation.readMouse(events);
		for (MouseEvent e : events) {
			x = e.x();
			y = e.y();
			dx += e.dx();
			dy += e.dy();
			dwheel += e.dwheel();
			if (e.button() >= 0 && e.button() < BUTTON_COUNT) buttonDown[e.button()] = e.state();
			// Consecutive moves are merged into one event, as a frame can bring many.
			if (e.isMove() && queue.peekLast() != null && queue.peekLast().isMove()) {
				queue.add(queue.pollLast().merge(e));
			} else if (queue.size() < QUEUE_LIMIT) {
				queue.add(e);
			}
		}
	}

	public static boolean next() {
		current = queue.poll();
		return current != null;
	}

	public static int getEventButton() {
		return current == null ? -1 : current.button();
	}

	public static boolean getEventButtonState() {
		return current != null && current.state();
	}

	public static int getEventDWheel() {
		return current == null ? 0 : current.dwheel();
	}

	public static int getEventX() {
		return current == null ? x : current.x();
	}

	public static int getEventY() {
		return current == null ? y : current.y();
	}

	public static int getX() {
		return x;
	}

	public static int getY() {
		return y;
	}

	/** Movement since the last call. */
	public static int getDX() {
		int d = dx;
		dx = 0;
		return d;
	}

	public static int getDY() {
		int d = dy;
		dy = 0;
		return d;
	}

	/** Wheel notches since the last call. */
	public static int getDWheel() {
		int d = dwheel;
		dwheel = 0;
		return d;
	}

	public static boolean isButtonDown(int button) {
		return button >= 0 && button < BUTTON_COUNT && buttonDown[button];
	}

	public static boolean isGrabbed() {
		return grabbed;
	}

	public static void setGrabbed(boolean grab) {
		grabbed = grab;
		if (implementation != null) implementation.grabMouse(grab);
		dx = 0;
		dy = 0;
	}

	public static void setCursorPosition(int newX, int newY) {
		x = newX;
		y = newY;
		if (implementation != null) implementation.setCursorPosition(newX, newY);
	}
}
