// Engine stand-in: a fishing bobber, its sprite facing the camera.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.EntityFishingBobber;

import org.jetbrains.annotations.NotNull;

public class EntityRendererFishingBobber extends EntityRenderer<EntityFishingBobber> {
	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull EntityFishingBobber entity, double x, double y, double z, float yaw, float partialTick) {
		TextureRegistry.worldAtlas.bind();
		this.renderBillboard(tessellator, TextureRegistry.getTexture("minecraft:particle/fishing_hook"), x, y, z, 0.25F, entity.getLightIndex(partialTick));
	}
}
