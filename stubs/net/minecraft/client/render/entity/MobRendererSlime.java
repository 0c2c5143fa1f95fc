// Engine stand-in: the Slime renderer, its "main" model with the mob's texture.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobSlime;

public class MobRendererSlime extends MobRenderer<MobSlime> {
	public MobRendererSlime(float shadowSize) {
		super(shadowSize);
	}
}
