/*
 * Maps tile entity classes to renderers and draws tile entities relative to a render origin. One
 * shared instance is built at class load; it takes the texture manager, pack list and font from
 * the running client and fills the map through reload. Each frame, cacheActiveRenderInfo has to
 * run before the culling renderTileEntity, because the distance test reads the view position
 * cached there. Lookups walk up the superclass chain and store what they find, null included,
 * under the queried class. tick and onWorldChanged pass through to every non-null map value, so a
 * renderer cached under several subclass keys is visited once per key.
 */
package net.minecraft.client.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.client.render.tileentity.TileEntityRenderer;
import net.minecraft.client.render.tileentity.TileEntityRendererFlag;
import net.minecraft.client.render.tileentity.TileEntityRendererFlowerJar;
import net.minecraft.client.render.tileentity.TileEntityRendererJarButterfly;
import net.minecraft.client.render.tileentity.TileEntityRendererMeshGold;
import net.minecraft.client.render.tileentity.TileEntityRendererMobSpawner;
import net.minecraft.client.render.tileentity.TileEntityRendererMovingPiston;
import net.minecraft.client.render.tileentity.TileEntityRendererSign;
import net.minecraft.client.render.tileentity.TileEntityRendererStatue;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityFlag;
import net.minecraft.core.block.entity.TileEntityFlowerJar;
import net.minecraft.core.block.entity.TileEntityJarButterfly;
import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.block.entity.TileEntityMobSpawner;
import net.minecraft.core.block.entity.TileEntitySign;
import net.minecraft.core.block.entity.TileEntityStatue;
import net.minecraft.core.block.piston.TileEntityMovingPistonBlock;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TileEntityRenderDispatcher {
	/**
	 * Built during class initialization, so Minecraft.getMinecraft() must already return a client
	 * with its texture manager, pack list and font set.
	 */
	public static final @NotNull TileEntityRenderDispatcher instance = new TileEntityRenderDispatcher();
	/**
	 * These static origin coordinates are subtracted from tile positions in the culling
	 * renderTileEntity, so renderers receive offsets from this point rather than world
	 * coordinates.
	 */
	public static double renderPosX = 0.0D;
	public static double renderPosY = 0.0D;
	public static double renderPosZ = 0.0D;

	/**
	 * Keys are the registered classes plus any subclass cached by getRenderer; a null value
	 * records that no renderer exists anywhere up that class chain.
	 */
	private final @NotNull Map<@NotNull Class<? extends TileEntity>, @Nullable TileEntityRenderer<?>> renderers;
	public final @NotNull TextureManager textureManager;
	public final @NotNull TexturePackList packList;
	private final @NotNull FontRenderer font;
	public @Nullable ICamera camera;
	/**
	 * The yaw, pitch and position below hold the camera pose interpolated at the frame's
	 * partialTick; renderTileEntity reads the position for distance culling.
	 */
	public float viewLerpYaw = 0.0F;
	public float viewLerpPitch = 0.0F;
	public double viewLerpPosX = 0.0D;
	public double viewLerpPosY = 0.0D;
	public double viewLerpPosZ = 0.0D;

	private TileEntityRenderDispatcher() {
		Minecraft mc = Minecraft.getMinecraft();
		this.textureManager = mc.textureManager;
		this.packList = mc.texturePackList;
		this.font = mc.font;
		this.renderers = new HashMap<>();
		// reload runs here, so the map is already populated when the singleton becomes visible.
		this.reload();
	}

	public void reload() {
		// Clearing also drops cached subclass entries and cached nulls, so every lookup after a
		// reload is resolved again.
		this.renderers.clear();

		this.assignRenderer(TileEntitySign.class, new TileEntityRendererSign());
		this.assignRenderer(TileEntityFlag.class, new TileEntityRendererFlag());
		this.assignRenderer(TileEntityMobSpawner.class, new TileEntityRendererMobSpawner());
		this.assignRenderer(TileEntityMovingPistonBlock.class, new TileEntityRendererMovingPiston());
		this.assignRenderer(TileEntityFlowerJar.class, new TileEntityRendererFlowerJar());
		this.assignRenderer(TileEntityJarButterfly.class, new TileEntityRendererJarButterfly());
		this.assignRenderer(TileEntityMeshGold.class, new TileEntityRendererMeshGold());
		this.assignRenderer(TileEntityStatue.class, new TileEntityRendererStatue());
	}

	/**
	 * The renderer is stored before init is called, and init receives the key class and this
	 * dispatcher. A later call for the same class replaces the entry, but subclass entries already
	 * cached by getRenderer keep the old renderer until reload clears them.
	 */
	public <T extends TileEntity> void assignRenderer(Class<? extends T> clazz, TileEntityRenderer<T> renderer) {
		this.renderers.put(clazz, renderer);
		renderer.init(clazz, this);
	}

	/**
	 * A missing entry is resolved by recursing on the superclass and caching the answer. For
	 * example, a subclass of TileEntitySign with no entry recurses once, finds the sign renderer
	 * and stores it under the subclass. A class with no renderer anywhere recurses until
	 * TileEntity.class, where the recursion stops, and null is stored for each class along the
	 * path.
	 */
	@SuppressWarnings("unchecked")
	public <T extends TileEntity> TileEntityRenderer<T> getRenderer(Class<? extends TileEntity> clazz) {
		TileEntityRenderer<? extends TileEntity> renderer = this.renderers.get(clazz);
		if (renderer == null && clazz != TileEntity.class) {
			renderer = this.getRenderer((Class<? extends TileEntity>) clazz.getSuperclass());
			this.renderers.put(clazz, renderer);
		}
		return (TileEntityRenderer<T>) renderer;
	}

	public @Nullable <T extends TileEntity> TileEntityRenderer<T> getRenderer(@Nullable T tileEntity) {
		// A null tile entity yields null without touching the map.
		return tileEntity == null ? null : this.getRenderer(tileEntity.getClass());
	}

	public <T extends TileEntity> boolean hasRenderer(@NotNull T tileEntity) {
		return this.getRenderer(tileEntity) != null;
	}

	/**
	 * Stores the camera and samples its interpolated rotation and position once, so every tile
	 * entity in the frame is tested against the same pose.
	 */
	public void cacheActiveRenderInfo(@NotNull ICamera camera, float partialTick) {
		this.camera = camera;
		this.viewLerpYaw = (float) camera.getYRot(partialTick);
		this.viewLerpPitch = (float) camera.getXRot(partialTick);
		this.viewLerpPosX = camera.getX(partialTick);
		this.viewLerpPosY = camera.getY(partialTick);
		this.viewLerpPosZ = camera.getZ(partialTick);
	}

	public void onWorldChanged(@NotNull World world) {
		for (@Nullable TileEntityRenderer<?> renderer : this.renderers.values()) {
			if (renderer == null) {
				continue;
			}
			renderer.onWorldChanged(world);
		}
	}

	public <T extends TileEntity> void renderTileEntity(@NotNull TessellatorGeneral tessellator,
														@NotNull ICamera camera,
														@NotNull World world,
														@NotNull T tileEntity,
														float partialTick) {
		// Tile entities whose class chain has no renderer are skipped.
		TileEntityRenderer<T> renderer = instance.getRenderer(tileEntity);
		if (renderer == null) {
			return;
		}
		// The limit is 4096 times the render distance setting; for example, a value of 2 gives
		// 8192, compared with getDistanceFrom measured from the cached view position.
		if (tileEntity.getDistanceFrom(this.viewLerpPosX, this.viewLerpPosY, this.viewLerpPosZ) > 64 * 64 * GameSettings.ENTITY_RENDER_DISTANCE.value) {
			return;
		}
		// Each renderer decides its own visibility for this camera and partial tick.
		if (!renderer.isVisible(tileEntity, camera, partialTick)) {
			return;
		}
		// The light level at the tile position is loaded before drawing, and the colour is reset
		// to white so a tint left by earlier drawing does not carry over.
		GLRenderer.setLightmapCoord1i(world.getLightmapCoord(tileEntity.x, tileEntity.y, tileEntity.z, 0));
		GLRenderer.setColor3f(1.0f, 1.0f, 1.0f);
		renderer.doRender(tessellator, tileEntity, tileEntity.x - renderPosX, tileEntity.y - renderPosY, tileEntity.z - renderPosZ, partialTick);
	}

	/**
	 * Draws at a position the caller supplies, with no distance or visibility test and no lightmap
	 * or colour setup; nothing is drawn if no renderer is found.
	 */
	public <T extends TileEntity> void renderTileEntity(@NotNull TessellatorGeneral tessellator,
														@NotNull T tileEntity,
														double x, double y, double z,
														float partialTick) {
		TileEntityRenderer<T> renderer = this.getRenderer(tileEntity);
		if (renderer != null) renderer.doRender(tessellator, tileEntity, x, y, z, partialTick);
	}

	/**
	 * Advances per-tick state on each non-null map value.
	 */
	public void tick() {
		for (TileEntityRenderer<?> renderer : this.renderers.values()) {
			if (renderer == null) {
				continue;
			}
			renderer.tick();
		}
	}

	public @NotNull FontRenderer getFont() {
		return this.font;
	}
}
