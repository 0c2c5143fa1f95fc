// Engine stand-in: the fallback renderer of entities without their own; it draws nothing.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.Entity;

public class EntityRendererDefault extends EntityRenderer<Entity> {
}
