// Engine stand-in: the in-game mouse; update() takes the motion of the frame, grabbing hides the cursor.
package net.minecraft.client.input;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class MouseInput {
	public int deltaX, deltaY;

	/** Once a frame, before the camera turns. */
	public void update() {
		this.deltaX = Mouse.getDX();
		this.deltaY = Mouse.getDY();
	}

	public void grabCursor() {
		Mouse.setGrabbed(true);
		this.deltaX = 0;
		this.deltaY = 0;
	}

	public void ungrabCursor() {
		Mouse.setGrabbed(false);
		Mouse.setCursorPosition(Display.getWidth() / 2, Display.getHeight() / 2);
	}
}
