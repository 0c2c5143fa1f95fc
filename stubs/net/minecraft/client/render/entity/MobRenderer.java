// Engine stand-in: base of the mob renderers: transform, texture, then each model layer with its overlay, then extras.
package net.minecraft.client.render.entity;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.PlayerSkinParser;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.CompareFunc;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRenderer<T extends Mob> extends EntityRenderer<T> {
	public MobRenderer(float shadowSize) {
		this.shadowSize = shadowSize;
	}

	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		GLRenderer.pushFrame();
		this.preRenderTransform(entity, x, y, z, yaw, partialTick);
		this.loadEntityTexture(entity);
		float brightness = entity.getBrightness(partialTick);
		int overlay = this.getOverlayColor(entity, partialTick);
		for (int layer = 0; layer <= this.maxRenderLayer(entity); layer++) {
			StaticEntityModel model = this.getAndSetupModelForLayer(entity, brightness, partialTick, layer);
			if (model == null) continue;
			model.render();
			if (layer == 0 && (overlay >>> 24) != 0) {
				// The overlay colour (hurt flash, creeper swell) is blended over the body in a second pass.
				GLRenderer.pushFrame();
				GLRenderer.enableState(State.BLEND);
				GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
				GLRenderer.setDepthFunc(CompareFunc.LESS_EQUAL);
				GLRenderer.setColor1i(overlay);
				model.render();
				GLRenderer.popFrame();
			}
		}
		this.renderAdditional(tessellator, entity, partialTick);
		GLRenderer.popFrame();
	}

	/**
	 * Moves the model space to the mob: position, body turn, model units (1/16 block) and the death roll.
	 */
	protected void preRenderTransform(@NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		GLRenderer.modelM4f().translate((float) x, (float) y, (float) z).rotateY(-this.getBodyYaw(entity, partialTick)).scale(0.0625F, 0.0625F, -0.0625F);
		if (entity.deathTime > 0) {
			float progress = Math.min(1.0F, MathHelper.sqrt_float((entity.deathTime + partialTick - 1.0F) / 20.0F * 1.6F));
			GLRenderer.modelM4f().rotateZ((float) Math.toRadians(progress * this.getMaxDeathRotation(entity)));
		}
	}

	/**
	 * The skin variant's texture when mob variants are on, else the mob's default texture.
	 */
	public void loadEntityTexture(@NotNull T entity) {
		this.bindTexture(GameSettings.MOB_VARIANTS.value ? entity.getEntityTexture() : entity.getDefaultEntityTexture());
	}

	/**
	 * No skins are downloaded here: the fallback texture is used.
	 */
	protected void bindDownloadableTexture(@Nullable String url, String fallback, PlayerSkinParser parser) {
		this.bindTexture(fallback);
	}

	protected @Nullable StaticEntityModel getAndSetupModelForLayer(@NotNull T entity, float brightness, float partialTick, int layer) {
		if (layer != 0) return null;
		StaticEntityModel model = this.getModel("main");
		model.resetBones();
		model.getTransform("head").rotX = this.getHeadPitch(entity, partialTick);
		model.getTransform("head").rotY = this.getHeadYaw(entity, partialTick) - this.getBodyYaw(entity, partialTick);
		return model;
	}

	protected void renderAdditional(@NotNull TessellatorGeneral tessellator, @NotNull T entity, float partialTick) {
	}

	/**
	 * ARGB drawn over the body: red while hurt or dying, none otherwise.
	 */
	protected int getOverlayColor(@NotNull T entity, float partialTick) {
		return entity.hurtTime > 0 || entity.deathTime > 0 ? 0x66FF0000 : 0;
	}

	protected int maxRenderLayer(@NotNull T entity) {
		return 0;
	}

	protected float getMaxDeathRotation(@NotNull T entity) {
		return 90.0F;
	}

	protected float getBodyYaw(@NotNull T entity, float partialTick) {
		return MathHelper.lerp(entity.yBodyRotO, entity.yBodyRot, partialTick) * MathHelper.DEG_TO_RAD;
	}

	protected float getHeadYaw(@NotNull T entity, float partialTick) {
		return MathHelper.lerp(entity.yRotO, entity.yRot, partialTick) * MathHelper.DEG_TO_RAD;
	}

	protected float getHeadPitch(@NotNull T entity, float partialTick) {
		return MathHelper.lerp(entity.xRotO, entity.xRot, partialTick) * MathHelper.DEG_TO_RAD;
	}

	/**
	 * The walk cycle phase.
	 */
	protected float getLimbSwing(@NotNull T entity, float partialTick) {
		return entity.walkAnimPos - entity.walkAnimSpeed * (1.0F - partialTick);
	}

	/**
	 * How far the limbs swing, 0 standing to 1 at walking speed.
	 */
	protected float getLimbYaw(@NotNull T entity, float partialTick) {
		return Math.min(1.0F, MathHelper.lerp(entity.walkAnimSpeedO, entity.walkAnimSpeed, partialTick));
	}

	/**
	 * The idle timer that sways the arms.
	 */
	protected float getLimbPitch(@NotNull T entity, float partialTick) {
		return entity.tickCount + partialTick;
	}
}
