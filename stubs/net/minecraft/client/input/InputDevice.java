// Engine stand-in: the device a key binding listens to.
package net.minecraft.client.input;

public enum InputDevice {
	keyboard, mouse
}
