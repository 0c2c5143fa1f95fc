// Engine stand-in: a whole-number option between min and max.
package net.minecraft.client.option;

public class OptionInteger extends Option<Integer> {
	public final int min;
	protected final int max;

	public OptionInteger(String name, int defaultValue, int min, int max) {
		super(name, defaultValue);
		this.min = min;
		this.max = max;
	}

	/** The highest value. */
	public int size() {
		return this.max;
	}

	@Override
	public void read(String text) {
		this.value = Math.max(this.min, Math.min(this.size(), Integer.parseInt(text)));
	}
}
