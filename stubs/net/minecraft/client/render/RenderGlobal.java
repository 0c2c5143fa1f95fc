// Engine stand-in: the world's chunk meshes (one per 16x16x16 section, built through the block models and rebuilt
// when blocks change), entities and tile entities, outlines, the sky; it listens to the world for changes and particles.
package net.minecraft.client.render;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModel;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.camera.EntityCamera;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.colorizer.Colorizers;
import net.minecraft.client.render.culling.CameraFrustum;
import net.minecraft.client.render.particle.Particle;
import net.minecraft.client.render.particle.ParticleSlimeChunk;
import net.minecraft.client.render.particle.ParticleSmoke;
import net.minecraft.client.render.particle.ParticleVentSmoke;
import net.minecraft.client.render.particle.ParticleWaterDrop;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.DrawMode;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.RenderBuffer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorShader;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.item.Item;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldListener;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class RenderGlobal implements WorldListener {
	/** Time one updateDirtyChunks call may spend rebuilding sections. */
	private static final long BUILD_NANOS = 4_000_000L;
	private final Minecraft mc;
	private final TessellatorShader builder = new TessellatorShader("Chunk builder", 4 * 1024 * 1024);
	private final Long2ObjectOpenHashMap<Section> sections = new Long2ObjectOpenHashMap<>();
	/** Sections in view, nearest first. */
	private final List<Section> visible = new ArrayList<>();
	/** Dirty sections, those in view first, then nearest first. */
	private final List<Section> queue = new ArrayList<>();
	private final TilePos pos = new TilePos();
	private @Nullable World world;
	private double camX, camY, camZ;

	private static final class Section {
		final int x, y, z;
		RenderBuffer solid, translucent;
		boolean dirty = true, inView;
		double distance;

		Section(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		void free() {
			if (this.solid != null) this.solid.free();
			if (this.translucent != null) this.translucent.free();
			this.solid = this.translucent = null;
		}
	}

	public RenderGlobal(Minecraft mc) {
		this.mc = mc;
	}

	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFL) << 42 | ((long) z & 0x3FFFFFL) << 20 | (long) y & 0xFFFFFL;
	}

	/**
	 * Switches to another world (null when leaving): listens to it, drops the old meshes and reloads what depends on
	 * the world (colour maps, block colours, entity and tile entity renderers).
	 */
	public void setWorld(@Nullable World world) {
		if (this.world != null) this.world.removeWorldAccess(this);
		for (Section s : this.sections.values()) s.free();
		this.sections.clear();
		this.visible.clear();
		this.queue.clear();
		this.world = world;
		if (world == null) return;
		world.addWorldAccess(this);
		Colorizers.reload();
		BlockColorDispatcher.getInstance().onWorldChanged(world);
		EntityRendererDispatcher.instance.onWorldChanged(world);
		TileEntityRenderDispatcher.instance.onWorldChanged(world);
	}

	/**
	 * Rebuilds every section (after a texture pack or option change); colour maps are read again.
	 */
	public void allChanged() {
		if (this.world != null) Colorizers.reload();
		for (Section s : this.sections.values()) s.dirty = true;
	}

	@Override
	public void markBlockDirty(int x, int y, int z) {
		this.markBlocksDirty(x, y, z, x, y, z);
	}

	/**
	 * Marks the sections that hold the box or touch it, since a neighbour's hidden faces and light change too.
	 */
	@Override
	public void markBlocksDirty(int x0, int y0, int z0, int x1, int y1, int z1) {
		for (int x = (x0 - 1) >> 4; x <= (x1 + 1) >> 4; x++) {
			for (int y = (y0 - 1) >> 4; y <= (y1 + 1) >> 4; y++) {
				for (int z = (z0 - 1) >> 4; z <= (z1 + 1) >> 4; z++) {
					Section s = this.sections.get(key(x, y, z));
					if (s != null) s.dirty = true;
				}
			}
		}
	}

	@Override
	public void spawnParticle(String name, double x, double y, double z, double xd, double yd, double zd, int data) {
		if (this.world == null || this.mc.particleEngine == null) return;
		Particle p = switch (name) {
			case "smoke" -> new ParticleSmoke(this.world, x, y, z, xd, yd, zd, 1.0F, data);
			case "largesmoke" -> new ParticleSmoke(this.world, x, y, z, xd, yd, zd, 2.5F, data);
			case "ventsmoke" -> new ParticleVentSmoke(this.world, x, y, z, xd, yd, zd, 1.0F, data);
			case "slimechunk" -> data > 0 && data < Item.itemsList.length && Item.itemsList[data] != null ? new ParticleSlimeChunk(this.world, x, y, z, Item.itemsList[data]) : null;
			case "splash", "dripWater" -> new ParticleWaterDrop(this.world, x, y, z);
			case "lava" -> lava(new Particle(this.world, x, y, z, xd, yd + 0.15, zd));
			case "dripLava" -> lava(new ParticleWaterDrop(this.world, x, y, z));
			default -> null;
		};
		if (p != null) this.mc.particleEngine.add(p);
	}

	private static Particle lava(Particle p) {
		p.tex = TextureRegistry.getTexture("minecraft:particle/lava");
		p.gravity = 0.75F;
		p.gCol = 0.5F;
		p.bCol = 0.1F;
		p.lifetime = 16 + p.lifetime * 2;
		return p;
	}

	@Override
	public void playSound(Entity player, String soundId, SoundCategory category, double x, double y, double z, float volume, float pitch) {
		if (this.mc.sndManager != null) this.mc.sndManager.playSound(soundId, category, x, y, z, volume, pitch);
	}

	/**
	 * Keeps a section for every loaded chunk within the render distance, drops the others, and finds the sections in
	 * view; called each frame before updateDirtyChunks and the terrain passes.
	 */
	public void cull(CameraFrustum frustum, float partialTick) {
		this.visible.clear();
		this.queue.clear();
		World world = this.world;
		if (world == null) return;
		ICamera cam = this.mc.activeCamera;
		this.camX = cam.getX(partialTick);
		this.camY = cam.getY(partialTick);
		this.camZ = cam.getZ(partialTick);
		int cx = MathHelper.floor(this.camX) >> 4, cz = MathHelper.floor(this.camZ) >> 4, r = GameSettings.RENDER_DISTANCE.value;
		for (ObjectIterator<Section> it = this.sections.values().iterator(); it.hasNext(); ) {
			Section s = it.next();
			if (Math.abs(s.x - cx) > r || Math.abs(s.z - cz) > r || !world.isChunkLoaded(s.x, s.z)) {
				s.free();
				it.remove();
			}
		}
		int sections = (world.getHeightBlocks() + 15) >> 4;
		for (int x = cx - r; x <= cx + r; x++) {
			for (int z = cz - r; z <= cz + r; z++) {
				if (!world.isChunkLoaded(x, z)) continue;
				for (int y = 0; y < sections; y++) {
					long k = key(x, y, z);
					if (!this.sections.containsKey(k)) this.sections.put(k, new Section(x, y, z));
				}
			}
		}
		for (Section s : this.sections.values()) {
			double x = (s.x << 4) - this.camX, y = (s.y << 4) - this.camY, z = (s.z << 4) - this.camZ;
			s.distance = (x + 8) * (x + 8) + (y + 8) * (y + 8) + (z + 8) * (z + 8);
			s.inView = frustum.isBoxInFrustum(x, y, z, x + 16, y + 16, z + 16);
			if (s.inView) this.visible.add(s);
			if (s.dirty) this.queue.add(s);
		}
		this.visible.sort(Comparator.comparingDouble(s -> s.distance));
		this.queue.sort(Comparator.<Section, Boolean>comparing(s -> !s.inView).thenComparingDouble(s -> s.distance));
	}

	/**
	 * Rebuilds dirty sections, those in view and nearest first, for a few milliseconds; true when none is left.
	 */
	public boolean updateDirtyChunks(ICamera camera) {
		long end = System.nanoTime() + BUILD_NANOS;
		while (!this.queue.isEmpty()) {
			Section s = this.queue.remove(0);
			if (!s.dirty || this.sections.get(key(s.x, s.y, s.z)) != s) continue;
			this.rebuild(s);
			if (System.nanoTime() > end) break;
		}
		return this.queue.isEmpty();
	}

	private static boolean isTranslucent(Block<?> block) {
		Material m = block.getMaterial();
		return m == Materials.WATER || m == Materials.ICE;
	}

	private void rebuild(Section s) {
		s.dirty = false;
		World world = this.world;
		int x0 = s.x << 4, y0 = s.y << 4, z0 = s.z << 4;
		for (int pass = 0; pass < 2; pass++) {
			this.builder.startDrawingQuads();
			this.builder.setTranslation(-x0, -y0, -z0);
			boolean drawn = false;
			for (int y = y0; y < y0 + 16; y++) {
				for (int z = z0; z < z0 + 16; z++) {
					for (int x = x0; x < x0 + 16; x++) {
						int id = world.getBlockId(x, y, z);
						Block<?> block = id == 0 ? null : Blocks.getBlock(id);
						if (block == null || isTranslucent(block) != (pass == 1)) continue;
						BlockModel<?> model = BlockModelDispatcher.getInstance().getDispatch(block);
						if (model != null && model.render(this.builder, world, this.pos.set(x, y, z))) drawn = true;
					}
				}
			}
			this.builder.setTranslation(0.0, 0.0, 0.0);
			RenderBuffer old = pass == 0 ? s.solid : s.translucent;
			if (!drawn && old != null) {
				old.free();
				old = null;
			}
			RenderBuffer buffer = this.builder.finishToBuffer(old);
			if (!drawn && buffer != null) {
				buffer.free();
				buffer = null;
			}
			if (pass == 0) s.solid = buffer;
			else s.translucent = buffer;
		}
	}

	/**
	 * Draws the meshes of the sections in view with the current shader, each moved to its place relative to the
	 * camera; the translucent pass goes from far to near.
	 */
	public void renderSections(boolean translucent) {
		GLRenderer.pushFrame();
		Matrix4f model = GLRenderer.modelM4f();
		for (int i = 0; i < this.visible.size(); i++) {
			Section s = this.visible.get(translucent ? this.visible.size() - 1 - i : i);
			RenderBuffer buffer = translucent ? s.translucent : s.solid;
			if (buffer == null) continue;
			model.translation((float) ((s.x << 4) - this.camX), (float) ((s.y << 4) - this.camY), (float) ((s.z << 4) - this.camZ));
			GLRenderer.render(buffer);
		}
		GLRenderer.popFrame();
	}

	/**
	 * Draws the entities within the entity render distance and in view (the camera's own mob only when the camera
	 * shows it), then the tile entities.
	 */
	public void renderEntities(ICamera camera, float partialTick) {
		World world = this.world;
		if (world == null) return;
		double x = camera.getX(partialTick), y = camera.getY(partialTick), z = camera.getZ(partialTick);
		EntityRendererDispatcher.renderPosX = TileEntityRenderDispatcher.renderPosX = x;
		EntityRendererDispatcher.renderPosY = TileEntityRenderDispatcher.renderPosY = y;
		EntityRendererDispatcher.renderPosZ = TileEntityRenderDispatcher.renderPosZ = z;
		EntityRendererDispatcher.instance.cacheActiveRenderInfo(camera, partialTick);
		TileEntityRenderDispatcher.instance.cacheActiveRenderInfo(camera, partialTick);
		Entity cameraMob = camera instanceof EntityCamera entityCamera ? entityCamera.mob : null;
		double maxDistance = 64.0 * 64.0 * GameSettings.ENTITY_RENDER_DISTANCE.value;
		TessellatorGeneral t = GLRenderer.getTessellator();
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.ENTITY);
		for (Entity e : new ArrayList<>(world.loadedEntityList)) {
			if (e == cameraMob && !camera.showPlayer()) continue;
			if (e.distanceToSqr(x, y, z) > maxDistance) continue;
			if (!camera.getFrustum().isVisible(e.bb)) continue;
			EntityRendererDispatcher.instance.renderEntity(t, e, partialTick);
		}
		for (TileEntity te : new ArrayList<>(world.loadedTileEntityList)) {
			TileEntityRenderDispatcher.instance.renderTileEntity(t, camera, world, te, partialTick);
		}
		GLRenderer.popFrame();
	}

	/**
	 * The crack stages are art, which is missing, so the block being broken gets no overlay.
	 */
	public void drawBlockBreaking(ICamera camera, HitResult.Tile hit, float partialTick) {
	}

	/**
	 * Outlines the pointed block's bounds or the pointed entity's box.
	 */
	public void drawSelectionBox(ICamera camera, HitResult hit, float partialTick) {
		AABBdc box = null;
		if (hit instanceof HitResult.Tile tile && this.world != null) {
			Block<?> block = this.world.getBlockType(this.pos.set(tile.x, tile.y, tile.z));
			if (block != null) box = block.getBoundsFromState(this.world, this.pos).translate(tile.x, tile.y, tile.z, new AABBd());
		} else if (hit instanceof HitResult.Entity entityHit) {
			box = entityHit.entity.bb;
		}
		if (box == null) return;
		this.beginLines(camera, partialTick, 0.0F, 0.0F, 0.0F, 0.4F);
		this.box(box.minX() - 0.002, box.minY() - 0.002, box.minZ() - 0.002, box.maxX() + 0.002, box.maxY() + 0.002, box.maxZ() + 0.002);
		this.endLines();
	}

	public void drawDebugEntityOutlines(ICamera camera, float partialTick) {
		if (this.world == null) return;
		this.beginLines(camera, partialTick, 1.0F, 1.0F, 1.0F, 1.0F);
		for (Entity e : this.world.loadedEntityList) {
			if (!(camera instanceof EntityCamera c && c.mob == e && !camera.showPlayer())) this.box(e.bb.minX, e.bb.minY, e.bb.minZ, e.bb.maxX, e.bb.maxY, e.bb.maxZ);
		}
		this.endLines();
	}

	/**
	 * Outlines the chunk column the camera is in, from the bottom to the top of the world.
	 */
	public void drawDebugChunkBorders(ICamera camera, float partialTick) {
		if (this.world == null) return;
		int x = MathHelper.floor(camera.getX(partialTick)) & ~15, z = MathHelper.floor(camera.getZ(partialTick)) & ~15;
		this.beginLines(camera, partialTick, 1.0F, 1.0F, 0.0F, 1.0F);
		for (int y = 0; y < this.world.getHeightBlocks(); y += 16) this.box(x, y, z, x + 16, y + 16, z + 16);
		this.endLines();
	}

	private void beginLines(ICamera camera, float partialTick, float r, float g, float b, float a) {
		TessellatorGeneral t = GLRenderer.getTessellator();
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		t.startDrawing(DrawMode.LINES);
		t.setTranslation(-camera.getX(partialTick), -camera.getY(partialTick), -camera.getZ(partialTick));
		t.setColor4f(r, g, b, a);
	}

	private void endLines() {
		TessellatorGeneral t = GLRenderer.getTessellator();
		t.setTranslation(0.0, 0.0, 0.0);
		t.draw();
		GLRenderer.popFrame();
	}

	/** The 12 edges of a box as line pairs. */
	private void box(double x0, double y0, double z0, double x1, double y1, double z1) {
		TessellatorGeneral t = GLRenderer.getTessellator();
		double[] xs = {x0, x1}, zs = {z0, z1};
		for (double y : new double[]{y0, y1}) {
			t.addVertex(x0, y, z0); t.addVertex(x1, y, z0);
			t.addVertex(x1, y, z0); t.addVertex(x1, y, z1);
			t.addVertex(x1, y, z1); t.addVertex(x0, y, z1);
			t.addVertex(x0, y, z1); t.addVertex(x0, y, z0);
		}
		for (double x : xs) {
			for (double z : zs) {
				t.addVertex(x, y0, z);
				t.addVertex(x, y1, z);
			}
		}
	}

	/**
	 * A flat sky above the camera, blue by day and dark at night; the fog blends it into the horizon.
	 */
	public void renderSky(float partialTick) {
		if (this.world == null) return;
		float day = 1.0F - this.world.getSkyDarken() / 11.0F * 0.9F;
		TessellatorGeneral t = GLRenderer.getTessellator();
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);
		GLRenderer.setDepthMask(false);
		GLRenderer.disableState(State.CULL_FACE);
		t.startDrawingQuads();
		t.setColorOpaque3f(0.5F * day, 0.7F * day, 1.0F * day);
		double s = 512.0, h = 16.0;
		t.addVertex(-s, h, -s);
		t.addVertex(s, h, -s);
		t.addVertex(s, h, s);
		t.addVertex(-s, h, s);
		t.draw();
		GLRenderer.popFrame();
	}

	/**
	 * A faint green curtain high in the northern sky at night.
	 */
	public void renderAurora(ICamera camera, float partialTick) {
		if (this.world == null || this.world.getSkyDarken() < 8) return;
		TessellatorGeneral t = GLRenderer.getTessellator();
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE);
		GLRenderer.setDepthMask(false);
		GLRenderer.disableState(State.CULL_FACE);
		t.startDrawingQuads();
		t.setColor4f(0.2F, 1.0F, 0.5F, 0.25F);
		t.addVertex(-160.0, 60.0, -200.0);
		t.addVertex(160.0, 60.0, -200.0);
		t.addVertex(160.0, 140.0, -220.0);
		t.addVertex(-160.0, 140.0, -220.0);
		t.draw();
		GLRenderer.popFrame();
	}

	/**
	 * The cloud shapes come from the clouds texture, which is missing art, so no clouds are drawn.
	 */
	public void renderClouds(float partialTick) {
	}
}
