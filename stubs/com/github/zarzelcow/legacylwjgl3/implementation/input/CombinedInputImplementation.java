// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": joins a keyboard and a mouse implementation.
package com.github.zarzelcow.legacylwjgl3.implementation.input;

import java.util.Queue;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class CombinedInputImplementation implements InputImplementation {
	private final KeyboardImplementation keyboard;
	private final MouseImplementation mouse;

	public CombinedInputImplementation(KeyboardImplementation keyboard, MouseImplementation mouse) {
		this.keyboard = keyboard;
		this.mouse = mouse;
	}

	@Override
	public void readKeyboard(Queue<Keyboard.KeyEvent> events) {
		this.keyboard.readKeyboard(events);
	}

	@Override
	public void readMouse(Queue<Mouse.MouseEvent> events) {
		this.mouse.readMouse(events);
	}

	@Override
	public void grabMouse(boolean grab) {
		this.mouse.grabMouse(grab);
	}

	@Override
	public void setCursorPosition(int x, int y) {
		this.mouse.setCursorPosition(x, y);
	}
}
