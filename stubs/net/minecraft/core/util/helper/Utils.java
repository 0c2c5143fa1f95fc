// Engine stand-in: small formatting helpers.
package net.minecraft.core.util.helper;

public final class Utils {
	private Utils() {}

	/** Rounds down to one decimal place. */
	public static double floor10(double d) {
		return Math.floor(d * 10.0) / 10.0;
	}
}
