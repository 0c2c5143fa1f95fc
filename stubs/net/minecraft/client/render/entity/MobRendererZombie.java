// Engine stand-in: the Zombie renderer, a biped with the "main" model.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobZombie;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererZombie extends MobRendererBiped<MobZombie> {
	public MobRendererZombie(float shadowSize) {
		super(shadowSize);
	}

	@Override
	protected StaticEntityModel getActiveModel(@NotNull MobZombie entity) {
		return this.getModel("main");
	}
}
