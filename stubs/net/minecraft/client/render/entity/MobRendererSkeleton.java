// Engine stand-in: the Skeleton renderer, a biped with the "main" model.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobSkeleton;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererSkeleton extends MobRendererBiped<MobSkeleton> {
	public MobRendererSkeleton(float shadowSize) {
		super(shadowSize);
	}

	@Override
	protected StaticEntityModel getActiveModel(@NotNull MobSkeleton entity) {
		return this.getModel("main");
	}
}
