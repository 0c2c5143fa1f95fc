// Engine stand-in: base of the tile entity renderers: dispatcher, textures, models by name, view test.
package net.minecraft.client.render.tileentity;

import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public abstract class TileEntityRenderer<T extends TileEntity> {
	protected TileEntityRenderDispatcher renderDispatcher;
	private String modelKey = "TileEntity";

	public void init(@NotNull Class<?> tileEntityClass, @NotNull TileEntityRenderDispatcher dispatcher) {
		this.renderDispatcher = dispatcher;
		this.modelKey = tileEntityClass.getSimpleName();
	}

	public abstract void doRender(@NotNull TessellatorGeneral tessellator, @NotNull T tileEntity, double x, double y, double z, float partialTick);

	/**
	 * True when the tile's block box is inside the camera's view.
	 */
	public boolean isVisible(@NotNull T tileEntity, @NotNull ICamera camera, float partialTick) {
		double x = tileEntity.x - camera.getX(partialTick), y = tileEntity.y - camera.getY(partialTick), z = tileEntity.z - camera.getZ(partialTick);
		return camera.getFrustum().isBoxInFrustum(x - 1.0, y - 1.0, z - 1.0, x + 2.0, y + 2.0, z + 2.0);
	}

	public void tick() {
	}

	public void onWorldChanged(World world) {
	}

	protected void bindTexture(String path) {
		TextureManager textureManager = this.renderDispatcher.textureManager;
		textureManager.bindTexture(textureManager.loadTexture(path));
	}

	protected StaticEntityModel getModel(String name) {
		return EntityGeometryMojangData.Cache.getModel(this.modelKey + "/" + name);
	}
}
