// Engine stand-in: one controller button's state, updated once a frame.
package net.minecraft.client.input.controller;

public class Button {
	private boolean pressed, wasPressed;
	private int holdTime;

	public void update(boolean down) {
		this.wasPressed = this.pressed;
		this.pressed = down;
		this.holdTime = down ? this.holdTime + 1 : 0;
	}

	public boolean isPressed() {
		return this.pressed;
	}

	public boolean pressedThisFrame() {
		return this.pressed && !this.wasPressed;
	}

	public boolean releasedThisFrame() {
		return !this.pressed && this.wasPressed;
	}

	/** Frames the button has been held. */
	public int getHoldTime() {
		return this.holdTime;
	}
}
