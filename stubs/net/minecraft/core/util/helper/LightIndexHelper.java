// Engine stand-in: packs sky and block light (0-15) into the vertex light byte: sky in the high nibble.
package net.minecraft.core.util.helper;

public final class LightIndexHelper {
	private LightIndexHelper() {}

	public static byte lightIndex2i(int sky, int block) {
		return (byte) (((sky & 15) << 4) | (block & 15));
	}

	/** Light given as fractions 0..1 of full light. */
	public static byte lightIndex2f(float sky, float block) {
		return lightIndex2i(Math.round(MathHelper.clamp(sky, 0.0F, 1.0F) * 15.0F), Math.round(MathHelper.clamp(block, 0.0F, 1.0F) * 15.0F));
	}
}
