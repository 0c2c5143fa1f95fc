// Engine stand-in: the Pig renderer, a plain quadruped.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.animal.MobPig;

public class MobRendererPig extends MobRendererQuadruped<MobPig> {
	public MobRendererPig(float shadowSize) {
		super(shadowSize);
	}
}
