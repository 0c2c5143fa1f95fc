// Engine stand-in: the Ghast renderer, its "main" model with the mob's texture.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobGhast;

public class MobRendererGhast extends MobRenderer<MobGhast> {
	public MobRendererGhast(float shadowSize) {
		super(shadowSize);
	}
}
