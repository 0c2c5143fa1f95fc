// Engine stand-in: the Scorpion renderer, its "main" model with the mob's texture.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobScorpion;

public class MobRendererScorpion extends MobRenderer<MobScorpion> {
	public MobRendererScorpion(float shadowSize) {
		super(shadowSize);
	}
}
