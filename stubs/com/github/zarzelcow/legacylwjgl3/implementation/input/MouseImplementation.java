// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": a source of mouse events and the cursor control.
package com.github.zarzelcow.legacylwjgl3.implementation.input;

import java.util.Queue;

import org.lwjgl.input.Mouse;

public interface MouseImplementation {
	/** Moves the mouse events received since the last call into events, oldest first. */
	void readMouse(Queue<Mouse.MouseEvent> events);

	void grabMouse(boolean grab);

	/** x, y in screen coordinates with Y from the bottom. */
	void setCursorPosition(int x, int y);
}
