// Engine stand-in: a counted statistic, shown on the stats screen by its translated name.
package net.minecraft.core.achievement.stat;

import net.minecraft.core.lang.I18n;

public class Stat {
	public final String key;

	public Stat(String key) {
		this.key = key;
	}

	public String getStatName() {
		return I18n.getInstance().translateKey(key);
	}

	public String getFormattedValue(int value) {
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return key;
	}
}
