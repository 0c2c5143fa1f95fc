/*
 * Poses the spider model for each render layer: layer 0 draws the body and layer 1 draws a blended
 * eye overlay. Both layers go through the same "main" model and the same pose, so the eyes follow
 * the head and legs. Each call resets the bones and then builds fresh leg angles from a fixed
 * splay plus a four-phase gait driven by limb swing and limb yaw.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.BoneTransform;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererSpider extends MobRenderer<MobSpider> {
    public MobRendererSpider(float shadowSize) {
        super(shadowSize);
    }

    @Override
    protected @Nullable StaticEntityModel getAndSetupModelForLayer(
        @NotNull MobSpider entity,
        float brightness,
        final float partialTick, int layer
    ) {
        // Layer 1 is the eye overlay. It binds a per-texture-reference eye image and leaves
        // blending on for the draw that follows.
        if (layer == 1) {
            bindTexture("/assets/minecraft/textures/entity/spider/eyes/" + entity.getTextureReference() + ".png");
            // A full lightmap coordinate keeps the eyes from being darkened by world light.
            GLRenderer.setLightmapCoord2i(15, 15);

            GLRenderer.enableState(State.BLEND);
            GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            // Alpha falls as the entity gets brighter. Brightness 0 gives alpha 0.5 and brightness
            // 1 gives alpha 0, so the eyes show most in the dark.
            GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, (1.0F - entity.getBrightness(partialTick)) * 0.5F);
        }

        final StaticEntityModel model = this.getModel("main");
        // The leg angles below use += and -=, so the bones must start from their rest values;
        // otherwise the pose would build up across frames.
        model.resetBones();

        float bodyYaw = getBodyYaw(entity, partialTick);
        // The model's head sits under the body, so head yaw is stored relative to body yaw.
        float headYaw = getHeadYaw(entity, partialTick) - bodyYaw;
        float headPitch = getHeadPitch(entity, partialTick);
        float limbSwing = getLimbSwing(entity, partialTick);
        float limbYaw = getLimbYaw(entity, partialTick);

        final BoneTransform head = model.getTransform("head");
        final BoneTransform leg0 = model.getTransform("leg0");
        final BoneTransform leg1 = model.getTransform("leg1");
        final BoneTransform leg2 = model.getTransform("leg2");
        final BoneTransform leg3 = model.getTransform("leg3");
        final BoneTransform leg4 = model.getTransform("leg4");
        final BoneTransform leg5 = model.getTransform("leg5");
        final BoneTransform leg6 = model.getTransform("leg6");
        final BoneTransform leg7 = model.getTransform("leg7");

        head.rotX = headPitch;
        head.rotY = headYaw;

        // Even-numbered legs tilt one way and odd-numbered legs tilt the other, splayed 45
        // degrees; the front and back pairs use the full angle.
        final double rZ = 45.0F * MathHelper.DEG_TO_RAD;
        leg0.rotZ = -rZ;
        leg1.rotZ = rZ;

        // The two middle pairs splay less, at 0.74 of 45, about 33 degrees.
        leg2.rotZ = -rZ * 0.74F;
        leg3.rotZ = rZ * 0.74F;
        leg4.rotZ = -rZ * 0.74F;
        leg5.rotZ = rZ * 0.74F;

        leg6.rotZ = -rZ;
        leg7.rotZ = rZ;

        // Front and back pairs fan out 45 degrees and middle pairs 22.5 degrees, with signs
        // mirrored across the body.
        final double ry = 22.5 * MathHelper.DEG_TO_RAD;
        leg0.rotY = ry * 2.0;
        leg1.rotY = -ry * 2.0;
        leg2.rotY = ry;
        leg3.rotY = -ry;
        leg4.rotY = -ry;
        leg5.rotY = ry;
        leg6.rotY = -ry * 2.0;
        leg7.rotY = ry * 2.0;

        // The four pairs are offset by 0, pi, pi/2 and 3pi/2, so they never swing together. At
        // limbSwing 0 and limbYaw 1, pair1Y is -0.4 and pair2Y is +0.4. A limbYaw of 0 stops all
        // motion.
        final double pair1Y = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 0.0F) * 0.4F) * limbYaw;
        final double pair2Y = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 3.1415927F) * 0.4F) * limbYaw;
        final double pair3Y = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 1.5707964F) * 0.4F) * limbYaw;
        final double pair4Y = -(MathHelper.cos(limbSwing * 0.6662F * 2.0F + 4.712389F) * 0.4F) * limbYaw;
        // abs() keeps each lift at zero or above, so a leg only rises and never sinks past its
        // splay. Lift runs at half the swing frequency; at limbSwing 0, pair1Z is 0 and pair3Z is
        // 0.4.
        final double pair1Z = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 0.0F) * 0.4F) * limbYaw;
        final double pair2Z = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 3.1415927F) * 0.4F) * limbYaw;
        final double pair3Z = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 1.5707964F) * 0.4F) * limbYaw;
        final double pair4Z = Math.abs(MathHelper.sin(limbSwing * 0.6662F + 4.712389F) * 0.4F) * limbYaw;

        // Each pair gets the offset with opposite signs so the left and right legs move as mirror
        // images.
        leg0.rotY += pair1Y;
        leg1.rotY -= pair1Y;
        leg2.rotY += pair2Y;
        leg3.rotY -= pair2Y;
        leg4.rotY += pair3Y;
        leg5.rotY -= pair3Y;
        leg6.rotY += pair4Y;
        leg7.rotY -= pair4Y;

        leg0.rotZ += pair1Z;
        leg1.rotZ -= pair1Z;
        leg2.rotZ += pair2Z;
        leg3.rotZ -= pair2Z;
        leg4.rotZ += pair3Z;
        leg5.rotZ -= pair3Z;
        leg6.rotZ += pair4Z;
        leg7.rotZ -= pair4Z;

        return model;
    }

    @Override
    protected float getMaxDeathRotation(@NotNull MobSpider entity) {
        return 180.0F;
    }

    @Override
    protected int maxRenderLayer(@NotNull MobSpider entity) {
        // The highest layer is 1, which makes room for the eye overlay pass.
        return 1;
    }
}
