// Engine stand-in: whether the player uses keyboard and mouse or a controller.
package net.minecraft.client.input;

public enum InputType {
	KEYBOARD, CONTROLLER
}
