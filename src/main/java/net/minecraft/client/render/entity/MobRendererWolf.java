/*
 * Poses the wolf's main model, or its armor model when layer 1 is drawn, with a tail wag, a
 * sitting or walking leg pose, a body shake and a head tilt. The armor pass runs only when the
 * wolf has an armor material, and it returns null otherwise. Tail pitch comes from the overridden
 * getLimbPitch, which encodes anger, taming and health. After the model, renderAdditional draws
 * any held item at the main model's mouth bone.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.animal.MobWolf;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.material.ArmorMaterial;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.BoneTransform;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererWolf extends MobRenderer<MobWolf> {
    public MobRendererWolf(float shadowSize) {
        super(shadowSize);
    }

    @Override
    protected @Nullable StaticEntityModel getAndSetupModelForLayer(
        @NotNull MobWolf entity,
        final float brightness,
        final float partialTick, int layer
    ) {
        final StaticEntityModel model;

        if (layer == 1) {
            final ArmorMaterial material = entity.getArmorMaterial();

            // With no armor material there is nothing to draw on layer 1, so null is returned.
            if (material == null) return null;

            // The texture path comes from the material identifier. For example, namespace
            // "minecraft" and value "iron" give /assets/minecraft/textures/armor/wolf/iron.png.
            this.bindTexture(String.format("/assets/%s/textures/armor/wolf/%s.png", material.identifier.namespace(), material.identifier.value()));

            // The armor model is posed by the same code as the main model, so it must supply every
            // bone name looked up below.
            model = getModel("armor");
        }

        else model = this.getModel("main");

        // Clears the previous pose first so the fixed sitting values and the shake angles start
        // from the bind pose.
        model.resetBones();

        final BoneTransform tail = model.getTransform("tail");
        final BoneTransform bodyUpper = model.getTransform("upperBody");
        final BoneTransform body = model.getTransform("body");
        final BoneTransform head = model.getTransform("head");
        final BoneTransform leg0 = model.getTransform("leg0");
        final BoneTransform leg1 = model.getTransform("leg1");
        final BoneTransform leg2 = model.getTransform("leg2");
        final BoneTransform leg3 = model.getTransform("leg3");

        float bodyYaw = this.getBodyYaw(entity, partialTick);
        float headYaw = this.getHeadYaw(entity, partialTick) - bodyYaw;
        float headPitch = this.getHeadPitch(entity, partialTick);
        float limbSwing = this.getLimbSwing(entity, partialTick);
        float limbYaw = this.getLimbYaw(entity, partialTick);
        float limbPitch = this.getLimbPitch(entity, partialTick);

        // An angry wolf holds its tail still; otherwise the tail swings sideways in step with the
        // walk cycle.
        if (entity.isWolfAngry()) tail.rotY = 0;
        else tail.rotY = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbYaw;

        // The sitting pose uses fixed rotations and offsets. The body tilts back, the front legs
        // fold 90 degrees and the hind legs tilt 22.5 degrees.
        if (entity.isWolfSitting()) {
            body.rotX = -33.5 * MathHelper.DEG_TO_RAD;
            body.posY = -4.5;
            body.posZ = -2;

            bodyUpper.rotX = -18 * MathHelper.DEG_TO_RAD;
            bodyUpper.posY = -3;

            leg0.rotX = -90 * MathHelper.DEG_TO_RAD;
            leg0.posY = -7;
            leg0.posZ = -3;

            leg1.rotX = -90 * MathHelper.DEG_TO_RAD;
            leg1.posY = -7;
            leg1.posZ = -3;

            leg2.rotX = -(45 / 2.0) * MathHelper.DEG_TO_RAD;
            leg2.posY = -1;

            leg3.rotX = -(45 / 2.0) * MathHelper.DEG_TO_RAD;
            leg3.posY = -1;

            tail.posY = -9;
            tail.posZ = -3;
        }

        else {
            // Diagonal legs move together: leg0 with leg3, and leg1 with leg2, half a cycle apart.
            leg0.rotX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbYaw;
            leg1.rotX = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbYaw;
            leg2.rotX = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbYaw;
            leg3.rotX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbYaw;
        }

        // Each part takes the shake angle at a growing negative offset, from 0 at the head to -0.2
        // at the tail, so the shake ripples along the body. The head also adds its curious tilt.
        head.rotZ = entity.getInterestedAngle(partialTick) + entity.getShakeAngle(partialTick, 0.0F);
        bodyUpper.rotZ = entity.getShakeAngle(partialTick, -0.08F);
        body.rotZ = entity.getShakeAngle(partialTick, -0.16F);
        tail.rotZ = entity.getShakeAngle(partialTick, -0.2F);

        if (entity.getWolfShaking()) {
            // While shaking, the colour is darkened by the shake shading times the current
            // brightness.
            final float shading = brightness * entity.getShadingWhileShaking(partialTick);
            GLRenderer.setColor3f(shading, shading, shading);
        }

        head.rotX = headPitch;
        head.rotY = headYaw;
        // Tail pitch is taken from getLimbPitch, so anger, taming and health show up as the tail's
        // height.
        tail.rotX = limbPitch;

        return model;
    }

    @Override
    protected int maxRenderLayer(@NotNull MobWolf entity) {
        // The armor pass, layer 1, is added only when the wolf wears armor.
        return entity.getArmorMaterial() != null ? 1 : 0;
    }

    @Override
    protected float getLimbPitch(@NotNull MobWolf wolf, float partialTick) {
        if (wolf.isWolfAngry()) return 88 * MathHelper.DEG_TO_RAD;
        // A tamed wolf's tail drops as it loses health. At 10 missing health the angle is (0.55 -
        // 0.2) * pi, about 63 degrees; at full health it is 0.55 * pi, about 99 degrees.
        if (wolf.isWolfTamed()) return ((0.55F - (wolf.getMaxHealth() - wolf.getHealth()) * 0.02F) * 3.1415927F);
        return 36 * MathHelper.DEG_TO_RAD;
    }

    @Override
    protected void renderAdditional(@NotNull TessellatorGeneral tessellator, @NotNull MobWolf entity, float partialTick) {
        final ItemStack itemstack = entity.getHeldItem();

        // Nothing is drawn when the mouth is empty. Otherwise the transform is pushed, the item is
        // drawn and the frame is popped, so the mouth-bone transform does not leak into later
        // rendering.
        if (itemstack != null) {
            GLRenderer.pushFrame();
            this.getModel("main").translateToBone("mouthItem");
            // Scales by 16 with Y negated before the item is drawn with the "ground" display.
            GLRenderer.modelM4f().scale(16.0F, -16.0F, 16.0F);
            GLRenderer.enableState(State.BLEND);

            ItemModelDispatcher.getInstance().getDispatch(itemstack).render(GLRenderer.getTessellator(), entity, itemstack, "ground", GameSettings.ITEMS_3D.value, 1, entity.getLightIndex(partialTick), partialTick, true
            );

            GLRenderer.disableState(State.BLEND);
            GLRenderer.popFrame();
        }
    }
}
