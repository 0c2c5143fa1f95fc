/*
 * Draws a small spinning copy of the spawner's mob inside the cage. One entity per mob ID is
 * cached and reused every frame. It is created in an empty world and then pointed at the spawner's
 * world, and the cache is emptied when the world changes.
 */
package net.minecraft.client.render.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.entity.EntityRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.world.WorldEmpty;
import net.minecraft.core.block.entity.TileEntityMobSpawner;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.world.World;

public class TileEntityRendererMobSpawner extends TileEntityRenderer<TileEntityMobSpawner> {
	private final Map<String, Entity> entityHashMap = new HashMap<>();

	@Override
	public void onWorldChanged(World world) {
		this.entityHashMap.clear();
	}

	@Override
	public void doRender(TessellatorGeneral tessellator, TileEntityMobSpawner mobSpawner, double x, double y, double z, float partialTick) {
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate((float)x + 0.5F, (float)y, (float)z + 0.5F);

		Entity entity = this.entityHashMap.get(mobSpawner.getMobId());
		if (entity == null) {
			entity = EntityDispatcher.getInstance().createEntityInWorld(mobSpawner.getMobId(), WorldEmpty.INSTANCE);
			this.entityHashMap.put(mobSpawner.getMobId(), entity);
		}

		if (entity != null) {
			// The cached entity is re-pointed every frame, since each entry is shared by all
			// spawners of that mob.
			entity.setWorld(mobSpawner.worldObj);
			float scale = 0.4375F;

			// Translating up 0.4, rotating and translating back spins and tilts the mob about a
			// point 0.4 above the base. The yaw is interpolated between yaw2 and yaw by
			// partialTick and multiplied by 10 before conversion to radians.
			GLRenderer.modelM4f().translate(0.0F, 0.4F, 0.0F);
			GLRenderer.modelM4f().rotateY((float)org.joml.Math.toRadians((mobSpawner.yaw2 + (mobSpawner.yaw - mobSpawner.yaw2) * partialTick) * 10.0));
			GLRenderer.modelM4f().rotateX(org.joml.Math.toRadians(-30.0F));
			GLRenderer.modelM4f().translate(0.0F, -0.4F, 0.0F);
			GLRenderer.modelM4f().scale(scale, scale, scale);
			entity.moveTo(mobSpawner.x, mobSpawner.y, mobSpawner.z, 0.0F, 0.0F);
			// Shadows are switched off only for this call and turned back on, so other entities
			// still cast them.
			EntityRenderer.renderShadows = false;
			EntityRendererDispatcher.instance.renderEntityWithPosYaw(tessellator, entity, 0.0, 0.0, 0.0, 0.0F, partialTick);
			EntityRenderer.renderShadows = true;
		}

		GLRenderer.popFrame();
	}
}
