// Engine stand-in: two-dimensional octave sum (the octaves sampled on the plane y = 0).
package net.minecraft.core.world.noise;

public class FractalNoise2D<T extends ImprovedPerlinNoise> extends FractalNoise3D<T> {
	public FractalNoise2D(T[] octaves) {
		super(octaves);
	}

	public double getValue(double x, double z) {
		return getValue(x, 0.0, z);
	}
}
