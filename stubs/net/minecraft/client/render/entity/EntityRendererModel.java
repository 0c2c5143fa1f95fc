// Engine stand-in: base of the vehicles drawn as one "main" model with their texture, turned by their yaw.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.Entity;

import org.jetbrains.annotations.NotNull;

public class EntityRendererModel<T extends Entity> extends EntityRenderer<T> {
	private final String texture;

	public EntityRendererModel(String texture, float shadowSize) {
		this.texture = texture;
		this.shadowSize = shadowSize;
	}

	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate((float) x, (float) y, (float) z).rotateY((float) Math.toRadians(180.0F - yaw)).scale(0.0625F, 0.0625F, -0.0625F);
		this.bindTexture(this.texture);
		this.getModel("main").render();
		GLRenderer.popFrame();
	}
}
