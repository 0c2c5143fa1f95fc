// Engine stand-in: a text option; with a list of values it is cycled through them.
package net.minecraft.client.option;

import java.util.List;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public class OptionString extends Option<String> {
	@Nullable
	private final Supplier<List<String>> values;

	public OptionString(String name, String defaultValue) {
		this(name, defaultValue, null);
	}

	public OptionString(String name, String defaultValue, @Nullable Supplier<List<String>> values) {
		super(name, defaultValue);
		this.values = values;
	}

	@Nullable
	public List<String> getValues() {
		return this.values == null ? null : this.values.get();
	}

	/** Index of the value among the values, -1 when it is not one of them. */
	public int getValueIndex() {
		List<String> list = this.getValues();
		return list == null ? -1 : list.indexOf(this.value);
	}

	@Override
	public void read(String text) {
		this.value = text;
	}
}
