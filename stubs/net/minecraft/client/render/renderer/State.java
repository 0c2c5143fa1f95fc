// Engine stand-in: the GL capabilities GLRenderer tracks as bits of one mask.
package net.minecraft.client.render.renderer;

import static org.lwjgl.opengl.GL41.*;

public enum State {
	DITHER(GL_DITHER),
	MULTISAMPLE(GL_MULTISAMPLE),
	BLEND(GL_BLEND),
	CULL_FACE(GL_CULL_FACE),
	DEPTH_TEST(GL_DEPTH_TEST),
	SCISSOR_TEST(GL_SCISSOR_TEST),
	POLYGON_OFFSET_FILL(GL_POLYGON_OFFSET_FILL);

	public final long bitMask;
	public final int cap;

	State(int cap) {
		this.cap = cap;
		this.bitMask = 1L << ordinal();
	}

	public boolean isEnabled(long config) {
		return (config & this.bitMask) != 0;
	}

	/**
	 * Enables or disables in GL every capability whose bit differs between the two masks.
	 */
	public static void setStateConfig(long oldConfig, long newConfig) {
		long changed = oldConfig ^ newConfig;
		for (State state : values()) {
			if ((changed & state.bitMask) == 0) continue;
			if (state.isEnabled(newConfig)) glEnable(state.cap);
			else glDisable(state.cap);
		}
	}
}
