// Engine stand-in: the Deer renderer, a plain quadruped.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.animal.MobDeer;

public class MobRendererDeer extends MobRendererQuadruped<MobDeer> {
	public MobRendererDeer(float shadowSize) {
		super(shadowSize);
	}
}
