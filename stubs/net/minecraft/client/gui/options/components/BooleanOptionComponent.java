// Engine stand-in: an on/off option, toggled by a click.
package net.minecraft.client.gui.options.components;

import net.minecraft.client.option.OptionBoolean;

public class BooleanOptionComponent extends OptionComponent<OptionBoolean> {
	public BooleanOptionComponent(OptionBoolean option) {
		super(option);
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if (this.clickControl(width, relativeMouseX, relativeMouseY)) this.option.toggle();
	}
}
