// Engine stand-in: a decimal option between min and max, edited by a slider.
package net.minecraft.client.option;

public class OptionFloat extends Option<Float> {
	public final float min, max;

	public OptionFloat(String name, float defaultValue, float min, float max) {
		super(name, defaultValue);
		this.min = min;
		this.max = max;
	}

	/** The value as a slider position from 0 to 1. */
	public double getSliderValue() {
		return (this.value - this.min) / (this.max - this.min);
	}

	public void setSliderValue(double slider) {
		this.set((float) (this.min + Math.max(0.0, Math.min(1.0, slider)) * (this.max - this.min)));
	}

	@Override
	public String getDisplayString() {
		return String.format("%.2f", this.value);
	}

	@Override
	public void read(String text) {
		this.value = Math.max(this.min, Math.min(this.max, Float.parseFloat(text)));
	}
}
