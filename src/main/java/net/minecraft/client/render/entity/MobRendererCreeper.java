/*
 * Renders a creeper whose body swells before it explodes and, when powered, an extra charged
 * shell. Layer 0 poses the main model. Layer 1 poses the charged model after setting additive
 * blending and a scrolling texture. Layer 2 draws nothing and only undoes that state, so
 * maxRenderLayer reports 2 for powered creepers and 0 otherwise.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.util.helper.Color;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.BoneTransform;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererCreeper extends MobRenderer<MobCreeper> {
	public MobRendererCreeper(float shadow) {
		super(shadow);
	}
	
    @Override
	protected int getOverlayColor(@NotNull MobCreeper entity, float partialTick) {
		float swelling = entity.getSwelling(partialTick);
			
		// Overlay flashes follow tenths of swelling, switching off and on. At 0.15 the tenths
		// value is 1, which is odd, so alpha is (int)(0.15 × 0.2 × 255) = 7. At 0.25 the value is
		// 2, which is even, so there is no overlay.
		if ((int)(swelling * 10.0F) % 2 == 0) {
			return 0;
		} else {
			int intensity = (int)(swelling * 0.2F * 255.0F);
			intensity = MathHelper.clamp(intensity, 0, 255);
			return Color.intToIntARGB(intensity, 255, 255, 255);
		}
	}
	
    @Override
	@Nullable
	protected StaticEntityModel getAndSetupModelForLayer(@NotNull MobCreeper entity, float brightness, float partialTick, int layer) {
		StaticEntityModel model;
		if (layer == 1) {
			model = this.getModel("charged");
			bindTexture("/assets/minecraft/textures/armor/power.png");
			float time = entity.tickCount + partialTick;
			
			GLRenderer.textureM4f().identity();

			// Moving the texture matrix by 0.01 per tick scrolls the charge texture diagonally.
			// Layer 2 resets the matrix so later draws are unaffected.
			GLRenderer.textureM4f().translate(time * 0.01F, time * 0.01F, 0);
			GLRenderer.enableState(State.BLEND);
			GLRenderer.setColor4f(0.5F, 0.5F, 0.5F, 1.0F);
			GLRenderer.globalSetLightEnabled(false);
			GLRenderer.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE);
		} else {
			if (layer == 2) {
				GLRenderer.textureM4f().identity();
				GLRenderer.globalSetLightEnabled(true);
				GLRenderer.disableState(State.BLEND);

                return null;
            }

			model = this.getModel("main");
		}

		model.resetBones();

		float bodyRotation = this.getBodyYaw(entity, partialTick);
		float yaw = this.getHeadYaw(entity, partialTick) - bodyRotation;
		float pitch = this.getHeadPitch(entity, partialTick);
		float limbSwing = this.getLimbSwing(entity, partialTick);
		float limbYaw = this.getLimbYaw(entity, partialTick);

		BoneTransform body = model.getTransform("body");
		BoneTransform head = model.getTransform("head");

		head.rotY = yaw;
		head.rotX = pitch;

		BoneTransform leg0 = model.getTransform("leg0");
		BoneTransform leg1 = model.getTransform("leg1");
		BoneTransform leg2 = model.getTransform("leg2");
		BoneTransform leg3 = model.getTransform("leg3");

		leg0.rotX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbYaw;
		// Legs 0 and 3 swing in phase, and legs 1 and 2 are offset by pi, so diagonal pairs move
		// together.
		leg1.rotX = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbYaw;
		leg2.rotX = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbYaw;
		leg3.rotX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbYaw;

		float swelling = entity.getSwelling(partialTick);
		// The sway is computed from swelling before it is clamped. The clamped value is then
		// raised to the fourth power, so a swelling of 0.5 adds only 0.0625 × 0.4 = 0.025 to the
		// width.
		float swellingSway = 1.0F + MathHelper.sin(swelling * 100.0F) * swelling * 0.01F;
		swelling = MathHelper.clamp(swelling, 0.0F, 1.0F);
		swelling *= swelling;
		swelling *= swelling;
		float inflate = (1.0F + swelling * 0.4F) * swellingSway;
		// Width is multiplied by the sway and height is divided by it, so the two move in opposite
		// directions. At full swelling, width is 1.4 times the sway and height is 1.1 divided by
		// it.
		float deflate = (1.0F + swelling * 0.1F) / swellingSway;
		body.scaleX = inflate;
		body.scaleY = deflate;
        body.scaleZ = inflate;

        return model;
    }

	protected int maxRenderLayer(@NotNull MobCreeper entity) {
		return entity.getPowered() ? 2 : 0;
	}
}
