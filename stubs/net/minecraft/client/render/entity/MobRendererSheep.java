// Engine stand-in: the Sheep renderer, a plain quadruped.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.animal.MobSheep;

public class MobRendererSheep extends MobRendererQuadruped<MobSheep> {
	public MobRendererSheep(float shadowSize) {
		super(shadowSize);
	}
}
