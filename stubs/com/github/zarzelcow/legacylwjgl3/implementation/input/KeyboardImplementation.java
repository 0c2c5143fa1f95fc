// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": a source of keyboard events.
package com.github.zarzelcow.legacylwjgl3.implementation.input;

import java.util.Queue;

import org.lwjgl.input.Keyboard;

public interface KeyboardImplementation {
	/** Moves the key events received since the last call into events, oldest first. */
	void readKeyboard(Queue<Keyboard.KeyEvent> events);
}
