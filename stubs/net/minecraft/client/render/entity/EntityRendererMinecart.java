// Engine stand-in: the minecart renderer.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.vehicle.EntityMinecart;

public class EntityRendererMinecart extends EntityRendererModel<EntityMinecart> {
	public EntityRendererMinecart() {
		super("/assets/minecraft/textures/entity/minecart.png", 0.5F);
	}
}
