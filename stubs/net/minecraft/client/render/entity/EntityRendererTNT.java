// Engine stand-in: primed TNT, its "main" model (the engine has no TNT block to draw).
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.EntityPrimedTNT;

public class EntityRendererTNT extends EntityRendererModel<EntityPrimedTNT> {
	public EntityRendererTNT() {
		super("/assets/minecraft/textures/entity/tnt.png", 0.5F);
	}
}
