// Engine stand-in: sum of octaves, each at half the frequency and twice the amplitude of the one before.
package net.minecraft.core.world.noise;

public class FractalNoise3D<T extends ImprovedPerlinNoise> {
	protected final T[] octaves;

	public FractalNoise3D(T[] octaves) {
		this.octaves = octaves;
	}

	public double getValue(double x, double y, double z) {
		double sum = 0.0;
		double scale = 1.0;
		for (T octave : octaves) {
			sum += octave.getValue(x * scale, y * scale, z * scale) / scale;
			scale /= 2.0;
		}
		return sum;
	}
}
