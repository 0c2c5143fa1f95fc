// Engine stand-in: four-legged mobs: the "main" model with the head turned and the legs swinging in diagonal pairs.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererQuadruped<T extends Mob> extends MobRenderer<T> {
	public MobRendererQuadruped(float shadowSize) {
		super(shadowSize);
	}

	@Override
	protected @Nullable StaticEntityModel getAndSetupModelForLayer(@NotNull T entity, float brightness, float partialTick, int layer) {
		StaticEntityModel model = super.getAndSetupModelForLayer(entity, brightness, partialTick, layer);
		if (model == null) return null;
		float swing = this.getLimbSwing(entity, partialTick) * 0.6662F, amount = this.getLimbYaw(entity, partialTick) * 1.4F;
		for (int leg = 0; leg < 4; leg++) {
			model.getTransform("leg" + leg).rotX = MathHelper.cos(swing + (leg == 1 || leg == 2 ? (float) Math.PI : 0.0F)) * amount;
		}
		return model;
	}
}
