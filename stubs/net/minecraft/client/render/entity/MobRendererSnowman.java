// Engine stand-in: the Snowman renderer, its "main" model with the mob's texture.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobSnowman;

public class MobRendererSnowman extends MobRenderer<MobSnowman> {
	public MobRendererSnowman(float shadowSize) {
		super(shadowSize);
	}
}
