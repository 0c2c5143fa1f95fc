// Engine stand-in: the giant renderer, a biped scaled up.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.entity.monster.MobGiant;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererGiant extends MobRendererBiped<MobGiant> {
	private final float scale;

	public MobRendererGiant(float shadowSize, float scale) {
		super(shadowSize * scale);
		this.scale = scale;
	}

	@Override
	protected void preRenderTransform(@NotNull MobGiant entity, double x, double y, double z, float yaw, float partialTick) {
		super.preRenderTransform(entity, x, y, z, yaw, partialTick);
		GLRenderer.modelM4f().scale(this.scale);
	}

	@Override
	protected StaticEntityModel getActiveModel(@NotNull MobGiant entity) {
		return this.getModel("main");
	}
}
