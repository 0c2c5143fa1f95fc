// Engine stand-in: an option holding one constant of an enum, cycled through them.
package net.minecraft.client.option;

import net.minecraft.core.lang.I18n;

public class OptionEnum<E extends Enum<E>> extends Option<E> {
	private final Class<E> type;

	public OptionEnum(String name, Class<E> type, E defaultValue) {
		super(name, defaultValue);
		this.type = type;
	}

	public void cycle(int step) {
		E[] all = this.type.getEnumConstants();
		this.set(all[Math.floorMod(this.value.ordinal() + step, all.length)]);
	}

	@Override
	public String getDisplayString() {
		return I18n.getInstance().translateKey(this.getTranslationKey() + "." + this.value.name().toLowerCase());
	}

	@Override
	public String write() {
		return this.value.name();
	}

	@Override
	public void read(String text) {
		this.value = Enum.valueOf(this.type, text);
	}
}
