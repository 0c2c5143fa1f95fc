// Engine stand-in: the Squid renderer, its "main" model with the mob's texture.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.animal.MobSquid;

public class MobRendererSquid extends MobRenderer<MobSquid> {
	public MobRendererSquid(float shadowSize) {
		super(shadowSize);
	}
}
