// Engine stand-in: a cannonball, its sprite facing the camera.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.projectile.ProjectileCannonball;

import org.jetbrains.annotations.NotNull;

public class EntityRendererCannonball extends EntityRenderer<ProjectileCannonball> {
	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull ProjectileCannonball entity, double x, double y, double z, float yaw, float partialTick) {
		TextureRegistry.worldAtlas.bind();
		this.renderBillboard(tessellator, TextureRegistry.getTexture("minecraft:item/ammo_cannonball"), x, y, z, 0.3F, entity.getLightIndex(partialTick));
	}
}
