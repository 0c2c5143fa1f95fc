// Engine stand-in: base of the entity renderers: dispatcher, textures, models by name, the ground shadow and sprites.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class EntityRenderer<T extends Entity> {
	public static boolean renderShadows = true;
	public EntityRendererDispatcher renderDispatcher;
	protected float shadowSize = 0.0F;
	/**
	 * Models are looked up as "<registered class>/<name>".
	 */
	private String modelKey = "Entity";

	public void init(@NotNull Class<?> entityClass, @NotNull EntityRendererDispatcher dispatcher) {
		this.renderDispatcher = dispatcher;
		this.modelKey = entityClass.getSimpleName();
	}

	public void onWorldChanged(World world) {
	}

	public void render(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
	}

	public void postRender(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		if (renderShadows && this.shadowSize > 0.0F) this.renderShadow(tessellator, entity, x, y, z, partialTick);
	}

	public void renderPreview(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		this.render(tessellator, entity, x, y, z, yaw, partialTick);
	}

	protected void bindTexture(String path) {
		TextureManager textureManager = this.renderDispatcher.textureManager;
		textureManager.bindTexture(textureManager.loadTexture(path));
	}

	protected StaticEntityModel getModel(String name) {
		return EntityGeometryMojangData.Cache.getModel(this.modelKey + "/" + name);
	}

	/**
	 * A shadow square of shadowSize on the top of the cube the entity stands over, fading with height and darkness.
	 */
	protected void renderShadow(@NotNull TessellatorGeneral t, @NotNull T entity, double x, double y, double z, float partialTick) {
		World world = entity.world;
		if (world == null) return;
		double ex = entity.xo + (entity.x - entity.xo) * partialTick, ey = entity.yo + (entity.y - entity.yo) * partialTick, ez = entity.zo + (entity.z - entity.zo) * partialTick;
		int bx = MathHelper.floor(ex), by = MathHelper.floor(ey), bz = MathHelper.floor(ez);
		Block<?> below = Blocks.getBlock(world.getBlockId(bx, by - 1, bz));
		if (!below.isCubeShaped()) return;
		float alpha = (float) (0.5 * world.getLightBrightness(bx, by, bz) * (1.0 - (ey - by)));
		if (alpha <= 0.0F) return;
		double sy = y - (ey - by) + 0.01, s = this.shadowSize;
		GLRenderer.pushFrame();
		this.bindTexture("/assets/minecraft/textures/misc/shadow.png");
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		GLRenderer.setDepthMask(false);
		t.startDrawingQuads();
		t.setColor4f(1.0F, 1.0F, 1.0F, Math.min(alpha, 1.0F));
		t.addVertexWithUV(x - s, sy, z - s, 0.0, 0.0);
		t.addVertexWithUV(x - s, sy, z + s, 0.0, 1.0);
		t.addVertexWithUV(x + s, sy, z + s, 1.0, 1.0);
		t.addVertexWithUV(x + s, sy, z - s, 1.0, 0.0);
		t.draw();
		GLRenderer.popFrame();
	}

	/**
	 * Draws an icon as a square of the given half size at x, y, z turned to face the camera.
	 */
	protected void renderBillboard(@NotNull TessellatorGeneral t, IconCoordinate icon, double x, double y, double z, float halfSize, int lightIndex) {
		if (icon == null) return;
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate((float) x, (float) y, (float) z).rotateY((float) Math.toRadians(180.0F - this.renderDispatcher.viewLerpYaw)).rotateX((float) Math.toRadians(-this.renderDispatcher.viewLerpPitch)).scale(halfSize);
		t.startDrawingQuads();
		t.setLightmapCoord1i(lightIndex);
		t.setColorOpaque3f(1.0F, 1.0F, 1.0F);
		t.addVertexWithUV(-1.0, 1.0, 0.0, icon.getIconUMin(), icon.getIconVMin());
		t.addVertexWithUV(-1.0, -1.0, 0.0, icon.getIconUMin(), icon.getIconVMax());
		t.addVertexWithUV(1.0, -1.0, 0.0, icon.getIconUMax(), icon.getIconVMax());
		t.addVertexWithUV(1.0, 1.0, 0.0, icon.getIconUMax(), icon.getIconVMin());
		t.draw();
		GLRenderer.popFrame();
	}
}
