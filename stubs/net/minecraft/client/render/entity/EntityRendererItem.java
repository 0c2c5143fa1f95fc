// Engine stand-in: a dropped item stack, bobbing and turning.
package net.minecraft.client.render.entity;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;

public class EntityRendererItem extends EntityRenderer<EntityItem> {
	public EntityRendererItem() {
		this.shadowSize = 0.15F;
	}

	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull EntityItem entity, double x, double y, double z, float yaw, float partialTick) {
		if (entity.item == null) return;
		float time = entity.tickCount + partialTick;
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate((float) x, (float) y + 0.1F + MathHelper.sin(time / 10.0F) * 0.1F + 0.1F, (float) z);
		ItemModelDispatcher.getInstance().getDispatch(entity.item).renderItemEntity(tessellator, entity.item, GameSettings.ITEMS_3D.value, entity.item.stackSize, entity.tickCount, time * 3.0F, entity.getLightIndex(partialTick), partialTick);
		GLRenderer.popFrame();
	}
}
