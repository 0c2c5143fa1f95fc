// Engine stand-in: the boat renderer.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.vehicle.EntityBoat;

public class EntityRendererBoat extends EntityRendererModel<EntityBoat> {
	public EntityRendererBoat() {
		super("/assets/minecraft/textures/entity/boat.png", 0.5F);
	}
}
