// Engine stand-in: a thrown item (snowball, egg, pebble, fireball) drawn as its icon facing the camera.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.item.Item;

import org.jetbrains.annotations.NotNull;

public class EntityRendererSprite<T extends Entity> extends EntityRenderer<T> {
	private final Item item;
	private float scale = 1.0F;
	private boolean fullBright;

	public EntityRendererSprite(Item item) {
		this.item = item;
	}

	public EntityRendererSprite<T> setScale(float scale) {
		this.scale = scale;
		return this;
	}

	public EntityRendererSprite<T> setFullBright() {
		this.fullBright = true;
		return this;
	}

	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		TextureRegistry.worldAtlas.bind();
		this.renderBillboard(tessellator, ItemModelDispatcher.getInstance().getDispatch(this.item).getIcon(entity, this.item.getDefaultStack()), x, y, z, 0.25F * this.scale, this.fullBright ? 0xFF : entity.getLightIndex(partialTick));
	}
}
