// Engine stand-in: a colour option, written as ARGB hex.
package net.minecraft.client.option;

import net.minecraft.core.util.helper.Color;

public class OptionColor extends Option<Color> {
	public OptionColor(String name, int argb) {
		super(name, new Color(argb));
		this.value = new Color(argb);
	}

	@Override
	public String write() {
		return String.format("%08X", this.value.getARGB());
	}

	@Override
	public String getDisplayString() {
		return this.write();
	}

	@Override
	public void read(String text) {
		this.value.setARGB((int) Long.parseLong(text, 16));
	}
}
