// Engine stand-in: the controller buttons an on-screen keyboard key can be bound to.
package net.minecraft.client.gui.keyboard.keys;

public enum ButtonEnum {
	A, B, X, Y, START, BACK, LEFT_SHOULDER, RIGHT_SHOULDER, LEFT_TRIGGER, RIGHT_TRIGGER
}
