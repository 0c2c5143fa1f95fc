// Engine stand-in: an ARGB colour value and the packing helpers.
package net.minecraft.core.util.helper;

public class Color {
	public int value;

	public Color(int argb) {
		this.value = argb;
	}

	public Color setARGB(int argb) {
		this.value = argb;
		return this;
	}

	public int getARGB() {
		return this.value;
	}

	public int getRed() {
		return redFromInt(this.value);
	}

	public int getGreen() {
		return greenFromInt(this.value);
	}

	public int getBlue() {
		return blueFromInt(this.value);
	}

	public static int intToIntARGB(int a, int r, int g, int b) {
		return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
	}

	public static int floatToIntARGB(float a, float r, float g, float b) {
		return intToIntARGB((int) (a * 255.0F), (int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F));
	}

	public static int doubleToIntARGB(double a, double r, double g, double b) {
		return intToIntARGB((int) (a * 255.0), (int) (r * 255.0), (int) (g * 255.0), (int) (b * 255.0));
	}

	public static int alphaFromInt(int argb) {
		return argb >>> 24;
	}

	public static int redFromInt(int argb) {
		return argb >> 16 & 255;
	}

	public static int greenFromInt(int argb) {
		return argb >> 8 & 255;
	}

	public static int blueFromInt(int argb) {
		return argb & 255;
	}
}
