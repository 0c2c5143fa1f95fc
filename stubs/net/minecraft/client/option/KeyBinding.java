// Engine stand-in: a key binding: a keyboard key (LWJGL 2 number) or a mouse button, written as "keyboard:17".
package net.minecraft.client.option;

import net.minecraft.client.input.InputDevice;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class KeyBinding extends Option<Integer> {
	private final InputDevice defaultDevice;
	private InputDevice device;

	public KeyBinding(String name, InputDevice device, int code) {
		super(name, code);
		this.defaultDevice = device;
		this.device = device;
	}

	public KeyBinding(String name, int keyCode) {
		this(name, InputDevice.keyboard, keyCode);
	}

	public String getId() {
		return "key." + this.name;
	}

	@Override
	public String getTranslationKey() {
		return this.getId();
	}

	public void bind(InputDevice device, int code) {
		this.device = device;
		this.set(code);
	}

	public void resetToDefault() {
		this.bind(this.defaultDevice, this.defaultValue);
	}

	public int getKeyCode() {
		return this.value;
	}

	public boolean isKeyboardKey(int key) {
		return this.device == InputDevice.keyboard && this.value == key;
	}

	public boolean isMouseButton(int button) {
		return this.device == InputDevice.mouse && this.value == button;
	}

	public boolean isKeyOrMouse(int key, int mouseButton) {
		return this.isKeyboardKey(key) || this.isMouseButton(mouseButton);
	}

	/** Whether the key or button is held now. */
	public boolean isPressed() {
		return this.device == InputDevice.keyboard ? Keyboard.isKeyDown(this.value) : Mouse.isButtonDown(this.value);
	}

	public String getKeyName() {
		return this.device == InputDevice.keyboard ? Keyboard.getKeyName(this.value) : "MOUSE" + (this.value + 1);
	}

	@Override
	public String getDisplayString() {
		return this.getKeyName();
	}

	@Override
	public String write() {
		return this.device.name() + ":" + this.value;
	}

	@Override
	public void read(String text) {
		int colon = text.indexOf(':');
		this.device = InputDevice.valueOf(text.substring(0, colon));
		this.value = Integer.parseInt(text.substring(colon + 1));
	}
}
