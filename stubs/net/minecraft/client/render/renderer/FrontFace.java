// Engine stand-in: GL front face windings.
package net.minecraft.client.render.renderer;

import static org.lwjgl.opengl.GL41.*;

public enum FrontFace {
	CW(GL_CW),
	CCW(GL_CCW);

	public final int cap;

	FrontFace(int cap) {
		this.cap = cap;
	}
}
