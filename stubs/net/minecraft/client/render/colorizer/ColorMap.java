// Engine stand-in: a 256x256 colour map indexed by temperature (x) and humidity (y).
package net.minecraft.client.render.colorizer;

public class ColorMap {
	public final int[] buffer = new int[65536];

	public int getColor(double temperature, double humidity) {
		int x = (int) (Math.min(1.0, Math.max(0.0, temperature)) * 255.0);
		int y = (int) (Math.min(1.0, Math.max(0.0, humidity)) * 255.0);
		return this.buffer[y << 8 | x];
	}
}
