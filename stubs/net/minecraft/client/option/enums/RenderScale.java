// Engine stand-in: the share of the window's pixels the world is drawn at.
package net.minecraft.client.option.enums;

public enum RenderScale {
	FULL(1.0), THREE_QUARTERS(0.75), HALF(0.5), QUARTER(0.25);

	public final double scale;

	RenderScale(double scale) {
		this.scale = scale;
	}
}
