// Engine stand-in: the Chicken renderer, its "main" model with the mob's texture.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.animal.MobChicken;

public class MobRendererChicken extends MobRenderer<MobChicken> {
	public MobRendererChicken(float shadowSize) {
		super(shadowSize);
	}
}
