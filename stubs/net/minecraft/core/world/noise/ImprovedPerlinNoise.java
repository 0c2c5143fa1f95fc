// Engine stand-in: gradient (improved Perlin) noise from a seeded permutation table, and octave sets from a world seed.
package net.minecraft.core.world.noise;

import java.util.Random;

public class ImprovedPerlinNoise {
	/** Seeding variants of octave sets; each gives its own permutations for the same seed and salt. */
	public enum LegacyNoiseType {
		MODERN, BETA
	}

	private final int[] perm = new int[512];
	private final double xo;
	private final double yo;
	private final double zo;

	public ImprovedPerlinNoise(Random rand) {
		xo = rand.nextDouble() * 256.0;
		yo = rand.nextDouble() * 256.0;
		zo = rand.nextDouble() * 256.0;
		for (int i = 0; i < 256; i++) perm[i] = i;
		for (int i = 0; i < 256; i++) {
			int j = rand.nextInt(256 - i) + i;
			int t = perm[i];
			perm[i] = perm[j];
			perm[j] = t;
			perm[i + 256] = perm[i];
		}
	}

	public static ImprovedPerlinNoise[] genOctaves(long seed, int octaves, int salt) {
		return genOctaves(seed, octaves, salt, LegacyNoiseType.MODERN);
	}

	public static ImprovedPerlinNoise[] genOctaves(long seed, int octaves, int salt, LegacyNoiseType type) {
		Random rand = new Random(seed * 31L + salt * 0x9E3779B97F4A7C15L + type.ordinal());
		ImprovedPerlinNoise[] result = new ImprovedPerlinNoise[octaves];
		for (int i = 0; i < octaves; i++) result[i] = new ImprovedPerlinNoise(rand);
		return result;
	}

	private static double fade(double t) {
		return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
	}

	private static double grad(int hash, double x, double y, double z) {
		int h = hash & 15;
		double u = h < 8 ? x : y;
		double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

	/** Noise at a point, roughly between -1 and 1. */
	public double getValue(double x, double y, double z) {
		x += xo;
		y += yo;
		z += zo;
		int fx = (int) Math.floor(x);
		int fy = (int) Math.floor(y);
		int fz = (int) Math.floor(z);
		int X = fx & 255, Y = fy & 255, Z = fz & 255;
		x -= fx;
		y -= fy;
		z -= fz;
		double u = fade(x), v = fade(y), w = fade(z);
		int a = perm[X] + Y, aa = perm[a] + Z, ab = perm[a + 1] + Z;
		int b = perm[X + 1] + Y, ba = perm[b] + Z, bb = perm[b + 1] + Z;
		return lerp(w, lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x - 1, y, z)),
						lerp(u, grad(perm[ab], x, y - 1, z), grad(perm[bb], x - 1, y - 1, z))),
				lerp(v, lerp(u, grad(perm[aa + 1], x, y, z - 1), grad(perm[ba + 1], x - 1, y, z - 1)),
						lerp(u, grad(perm[ab + 1], x, y - 1, z - 1), grad(perm[bb + 1], x - 1, y - 1, z - 1))));
	}
}
