// Engine stand-in: an on/off option.
package net.minecraft.client.option;

import net.minecraft.core.lang.I18n;

public class OptionBoolean extends Option<Boolean> {
	public OptionBoolean(String name, boolean defaultValue) {
		super(name, defaultValue);
	}

	public void toggle() {
		this.set(!this.value);
	}

	@Override
	public String getDisplayString() {
		return I18n.getInstance().translateKey(this.value ? "options.on" : "options.off");
	}

	@Override
	public void read(String text) {
		this.value = Boolean.parseBoolean(text);
	}
}
