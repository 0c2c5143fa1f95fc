/*
 * Renders human mobs with the biped model. The entity's slim flag chooses between slim and
 * standard geometry and skin parsing. When the entity has a player UUID, a per-player model
 * override is used first if one exists. preRenderTransform places, turns and scales the model, and
 * tips it over while the mob is dying.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.render.PlayerSkinParser;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.entity.monster.MobHuman;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererHuman extends MobRendererBiped<MobHuman> {
	public MobRendererHuman() {
		super(0.5F);
	}
	
	protected void preRenderTransform(@NotNull MobHuman entity, double x, double y, double z, float yaw, float tickDelta) {
		GLRenderer.modelM4f().translate((float)x, (float)y, (float)z);
		float facing = this.getBodyYaw(entity, tickDelta);
		GLRenderer.modelM4f().rotateY(-facing);

        // One model unit is a sixteenth of a block with Z flipped. The extra 0.9375 shrinks the
        // figure slightly, giving 0.05859375 per unit.
        GLRenderer.modelM4f().scale(0.0625F, 0.0625F, -0.0625F);
        float scale = 0.9375F;
        GLRenderer.modelM4f().scale(scale, scale, scale);

        if (entity.deathTime > 0) {
            // The death tilt grows with the square root of elapsed ticks. It reaches its cap of 1
            // once deathTime + tickDelta is 13.5, since 12.5 / 20 × 1.6 = 1.
            float rotationProgress = (entity.deathTime + tickDelta - 1.0F) / 20.0F * 1.6F;
            rotationProgress = MathHelper.sqrt_float(rotationProgress);
            if (rotationProgress > 1.0F) {
                rotationProgress = 1.0F;
            }

            GLRenderer.modelM4f().rotateZ(org.joml.Math.toRadians(rotationProgress * this.getMaxDeathRotation(entity)));
        }
    }
	
	public void loadEntityTexture(@NotNull MobHuman entity) {
		bindDownloadableTexture(entity.skinUrl, entity.getEntityTexture(), entity.slimModel ? PlayerSkinParser.instanceAlex : PlayerSkinParser.instanceSteve);
	}

	@Override
	@Nullable
	protected StaticEntityModel getActiveModel(@NotNull MobHuman entity) {

		if (entity.playerUUID != null) {
			StaticEntityModel overrideModel = EntityGeometryMojangData.Cache.getPlayerModelOverride(entity.playerUUID, EntityGeometryMojangData.PlayerModelOverrideComponent.MAIN);

			if (overrideModel != null) {
				return overrideModel;
			}
		}

		return entity.slimModel ? getModel("main.slim") : getModel("main");
	}
}
