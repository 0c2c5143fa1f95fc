// Engine stand-in: frame time; the game loop calls update() once per frame.
package net.minecraft.core.util.helper;

public final class Time {
	/** Seconds the last frame took. */
	public static double delta = 0.0;
	private static long last = -1L;

	private Time() {}

	public static void update() {
		long now = System.nanoTime();
		delta = last < 0 ? 0.0 : (now - last) / 1.0E9;
		last = now;
	}
}
