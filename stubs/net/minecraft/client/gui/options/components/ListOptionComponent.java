// Engine stand-in: a text option with a list of values (the tooltip style), picked in a list popup over the options
// screen; Esc or a click outside the popup keeps the value.
package net.minecraft.client.gui.options.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.popup.PopupBuilder;
import net.minecraft.client.option.OptionString;

public class ListOptionComponent extends OptionComponent<OptionString> {
	public ListOptionComponent(OptionString option) {
		super(option);
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		List<String> values = this.option.getValues();
		if (button != 0 || values == null || !this.clickControl(width, relativeMouseX, relativeMouseY)) return;
		Minecraft mc = Minecraft.getMinecraft();
		mc.displayScreen(new PopupBuilder(mc.currentScreen, 200)
			.withLabel(this.option.getTranslationKey())
			.withList("value", 82, values.toArray(new String[0]), null, this.option.getValueIndex(), true)
			.closeOnEsc(0)
			.closeOnClickOut(0)
			.withOnCloseListener((status, results) -> {
				if (status == 1) this.option.set(values.get((Integer) results.get("value")));
			})
			.build());
	}
}
