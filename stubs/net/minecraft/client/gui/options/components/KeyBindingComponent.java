// Engine stand-in: a key binding row: a left click waits for the next key or mouse button (ScreenOptions takes it,
// Esc cancels), a right click puts the default back.
package net.minecraft.client.gui.options.components;

import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.core.lang.I18n;

public class KeyBindingComponent extends OptionComponent<KeyBinding> {
	public KeyBindingComponent(KeyBinding keyBinding) {
		super(keyBinding);
	}

	@Override
	public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		String value = ScreenOptions.pickingKeyBindingComponent == this ? "> ? <" : this.option.getKeyName();
		this.renderRow(screen, I18n.getInstance().translateKey(this.option.getId()), value, x, y, width, relativeMouseX, relativeMouseY);
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if (!this.clickControl(width, relativeMouseX, relativeMouseY)) return;
		if (button == 0) {
			ScreenOptions.pickingKeyBinding = this.option;
			ScreenOptions.pickingKeyBindingComponent = this;
		} else if (button == 1) {
			this.option.resetToDefault();
		}
	}

	/** After the binding changed. */
	public void update() {
		this.control.displayString = this.option.getKeyName();
	}
}
