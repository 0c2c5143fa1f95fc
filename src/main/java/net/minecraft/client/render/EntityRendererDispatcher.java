/*
 * Registers one renderer per entity class and routes render calls to the renderer for each
 * entity's runtime class. reload fills the map, and each renderer receives init with its class and
 * this dispatcher. A lookup for a class with no entry walks up the superclass chain and caches the
 * result under that class. renderEntity interpolates an entity between ticks and subtracts the
 * static renderPos values to get coordinates relative to the view. cacheActiveRenderInfo stores
 * the interpolated camera pose, which distanceToLerpSquared then measures against.
 */
package net.minecraft.client.render;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.entity.EntityRenderer;
import net.minecraft.client.render.entity.EntityRendererArrow;
import net.minecraft.client.render.entity.EntityRendererBoat;
import net.minecraft.client.render.entity.EntityRendererCannonball;
import net.minecraft.client.render.entity.EntityRendererDefault;
import net.minecraft.client.render.entity.EntityRendererFallingBlock;
import net.minecraft.client.render.entity.EntityRendererFishingBobber;
import net.minecraft.client.render.entity.EntityRendererItem;
import net.minecraft.client.render.entity.EntityRendererLightningBolt;
import net.minecraft.client.render.entity.EntityRendererMinecart;
import net.minecraft.client.render.entity.EntityRendererPainting;
import net.minecraft.client.render.entity.EntityRendererSprite;
import net.minecraft.client.render.entity.EntityRendererTNT;
import net.minecraft.client.render.entity.MobRendererButterfly;
import net.minecraft.client.render.entity.MobRendererChicken;
import net.minecraft.client.render.entity.MobRendererCreeper;
import net.minecraft.client.render.entity.MobRendererDeer;
import net.minecraft.client.render.entity.MobRendererFireflyCluster;
import net.minecraft.client.render.entity.MobRendererGhast;
import net.minecraft.client.render.entity.MobRendererGiant;
import net.minecraft.client.render.entity.MobRendererHuman;
import net.minecraft.client.render.entity.MobRendererPig;
import net.minecraft.client.render.entity.MobRendererPlayer;
import net.minecraft.client.render.entity.MobRendererQuadruped;
import net.minecraft.client.render.entity.MobRendererScorpion;
import net.minecraft.client.render.entity.MobRendererSheep;
import net.minecraft.client.render.entity.MobRendererSkeleton;
import net.minecraft.client.render.entity.MobRendererSlime;
import net.minecraft.client.render.entity.MobRendererSnowman;
import net.minecraft.client.render.entity.MobRendererSpider;
import net.minecraft.client.render.entity.MobRendererSquid;
import net.minecraft.client.render.entity.MobRendererWolf;
import net.minecraft.client.render.entity.MobRendererZombie;
import net.minecraft.client.render.entity.MobRendererZombieArmored;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityFallingBlock;
import net.minecraft.core.entity.EntityFishingBobber;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.EntityLightning;
import net.minecraft.core.entity.EntityPainting;
import net.minecraft.core.entity.EntityPrimedTNT;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.entity.animal.MobChicken;
import net.minecraft.core.entity.animal.MobCow;
import net.minecraft.core.entity.animal.MobDeer;
import net.minecraft.core.entity.animal.MobFireflyCluster;
import net.minecraft.core.entity.animal.MobPig;
import net.minecraft.core.entity.animal.MobSheep;
import net.minecraft.core.entity.animal.MobSquid;
import net.minecraft.core.entity.animal.MobWolf;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobGhast;
import net.minecraft.core.entity.monster.MobGiant;
import net.minecraft.core.entity.monster.MobHuman;
import net.minecraft.core.entity.monster.MobScorpion;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.monster.MobZombiePig;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.entity.projectile.ProjectileCannonball;
import net.minecraft.core.entity.projectile.ProjectileEgg;
import net.minecraft.core.entity.projectile.ProjectileFireball;
import net.minecraft.core.entity.projectile.ProjectilePebble;
import net.minecraft.core.entity.projectile.ProjectileSnowball;
import net.minecraft.core.entity.vehicle.EntityBoat;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EntityRendererDispatcher {
	@NotNull
	public static final EntityRendererDispatcher instance = new EntityRendererDispatcher();
	/**
	 * Offsets subtracted from each entity's interpolated position in renderEntity, so renderers
	 * receive coordinates relative to this point.
	 */
	public static double renderPosX = 0.0D;
	public static double renderPosY = 0.0D;
	public static double renderPosZ = 0.0D;
	@NotNull
	private final Map<@NotNull Class<? extends Entity>, @Nullable EntityRenderer<? extends Entity>> renderers =
			new Object2ObjectOpenHashMap<>();
	@NotNull
	public final TextureManager textureManager;
	@NotNull
	public final TexturePackList packList;
	@NotNull
	public final FontRenderer font;
	/**
	 * The camera pose from the last cacheActiveRenderInfo call. distanceToLerpSquared reads the
	 * position from here.
	 */
	public float viewLerpYaw = 0.0f;
	public float viewLerpPitch = 0.0f;
	public double viewLerpPosX = 0.0D;
	public double viewLerpPosY = 0.0D;
	public double viewLerpPosZ = 0.0D;
	
	private EntityRendererDispatcher() {
		@NotNull Minecraft mc = Minecraft.getMinecraft();
		this.textureManager = mc.textureManager;
		this.packList = mc.texturePackList;
		this.font = mc.font;
		// Filling the map in the constructor means lookups work as soon as instance exists.
		this.reload();
	}
	
	public void reload() {
		// Clearing also drops cached fallback entries, so subclasses resolve again against the new
		// renderer objects.
		this.renderers.clear();
		
		// MOBS
		this.assignRenderer(MobSpider.class, new MobRendererSpider(1.0f));
		this.assignRenderer(MobScorpion.class, new MobRendererScorpion(0.5f));
		
		this.assignRenderer(MobPig.class, new MobRendererPig(0.7f));
		this.assignRenderer(MobSheep.class, new MobRendererSheep(0.7f));
		this.assignRenderer(MobCow.class, new MobRendererQuadruped<>(0.7f));
		this.assignRenderer(MobWolf.class, new MobRendererWolf(0.5f));
		this.assignRenderer(MobChicken.class, new MobRendererChicken(0.3f));
		
		this.assignRenderer(MobCreeper.class, new MobRendererCreeper(0.5f));
		this.assignRenderer(MobSkeleton.class, new MobRendererSkeleton(0.5f));
		this.assignRenderer(MobZombie.class, new MobRendererZombie(0.5f));
		// MobZombiePig gets its own MobRendererZombie instance rather than sharing the one
		// registered for MobZombie.
		this.assignRenderer(MobZombiePig.class, new MobRendererZombie(0.5f));
		this.assignRenderer(MobSnowman.class, new MobRendererSnowman(0.5f));
		this.assignRenderer(MobZombieArmored.class, new MobRendererZombieArmored(0.5f));
		this.assignRenderer(MobSlime.class, new MobRendererSlime(0.25f));
		
		this.assignRenderer(Player.class, new MobRendererPlayer());
		this.assignRenderer(MobHuman.class, new MobRendererHuman());
		this.assignRenderer(MobGiant.class, new MobRendererGiant(0.5f, 6.0f));
		this.assignRenderer(MobGhast.class, new MobRendererGhast(0.5f));
		this.assignRenderer(MobSquid.class, new MobRendererSquid(0.7f));
		// Entity and Mob get default renderers, so the superclass walk in getRenderer always
		// reaches a registered class. A class with no nearer registered ancestor resolves to one
		// of these two.
		this.assignRenderer(Entity.class, new EntityRendererDefault());
		this.assignRenderer(Mob.class, new EntityRendererDefault());
		
		// OTHER ENTITIES
		this.assignRenderer(EntityPainting.class, new EntityRendererPainting());
		this.assignRenderer(ProjectileArrow.class, new EntityRendererArrow());
		this.assignRenderer(ProjectileSnowball.class, new EntityRendererSprite<>(Items.AMMO_SNOWBALL));
		this.assignRenderer(ProjectileEgg.class, new EntityRendererSprite<>(Items.EGG_CHICKEN));
		// setScale and setFullBright return the renderer, so the configured sprite renderer is
		// what gets registered.
		this.assignRenderer(ProjectileFireball.class,
				new EntityRendererSprite<>(Items.AMMO_FIREBALL).setScale(4.0F).setFullBright()
		);
		this.assignRenderer(EntityItem.class, new EntityRendererItem());
		this.assignRenderer(EntityPrimedTNT.class, new EntityRendererTNT());
		this.assignRenderer(EntityFallingBlock.class, new EntityRendererFallingBlock());
		this.assignRenderer(EntityMinecart.class, new EntityRendererMinecart());
		this.assignRenderer(EntityBoat.class, new EntityRendererBoat());
		this.assignRenderer(EntityFishingBobber.class, new EntityRendererFishingBobber());
		this.assignRenderer(MobFireflyCluster.class, new MobRendererFireflyCluster());
		this.assignRenderer(EntityLightning.class, new EntityRendererLightningBolt());
		this.assignRenderer(ProjectileCannonball.class, new EntityRendererCannonball());
		this.assignRenderer(ProjectilePebble.class, new EntityRendererSprite<>(Items.AMMO_PEBBLE));
		this.assignRenderer(MobButterfly.class, new MobRendererButterfly());
		this.assignRenderer(MobDeer.class, new MobRendererDeer(0.7f));
	}
	
	private <T extends Entity> void assignRenderer(@NotNull Class<? extends T> clazz,
			@NotNull EntityRenderer<T> renderer) {
		// The map entry is stored before init runs. Classes that are later filled in by fallback
		// caching never receive their own init call.
		this.renderers.put(clazz, renderer);
		renderer.init(clazz, this);
	}
	
	/**
	 * For an unregistered class C that extends MobCow, the first call finds nothing and recurses
	 * to MobCow. It gets MobCow's quadruped renderer and stores it under C, so later calls for C
	 * find it directly. The recursion stops at Entity and never asks about Object.
	 */
	public <T extends Entity> EntityRenderer<T> getRenderer(@NotNull Class<T> entityClass) {
		EntityRenderer<? extends Entity> r = this.renderers.get(entityClass);
		if(r == null && entityClass != Entity.class) {
			// Fall back to the superclass renderer and cache it for this class
			//noinspection unchecked
			r = this.getRenderer((Class<? extends Entity>) entityClass.getSuperclass());
			this.renderers.put(entityClass, r);
		}
		//noinspection unchecked
		return (EntityRenderer<T>) r;
	}
	
	public <T extends Entity> EntityRenderer<T> getRenderer(@NotNull T entity) {
		// Uses the runtime class, so dispatch follows the entity's actual subclass and not the
		// static type T.
		return this.getRenderer((Class<T>) entity.getClass());
	}
	
	public void onWorldChanged(@NotNull World world) {
		// This loops over every map value, including cached fallback entries. A renderer stored
		// under several classes receives onWorldChanged once per entry.
		for(@Nullable EntityRenderer<?> renderer : this.renderers.values()) {
			if(renderer == null) {
				continue;
			}
			renderer.onWorldChanged(world);
		}
	}
	
	public void cacheActiveRenderInfo(@NotNull ICamera camera, float partialTick) {
		// The camera's double rotations are narrowed to float.
		this.viewLerpYaw = (float) camera.getYRot(partialTick);
		this.viewLerpPitch = (float) camera.getXRot(partialTick);
		this.viewLerpPosX = camera.getX(partialTick);
		this.viewLerpPosY = camera.getY(partialTick);
		this.viewLerpPosZ = camera.getZ(partialTick);
	}
	
	public <T extends Entity> void renderEntity(@NotNull TessellatorGeneral tessellator, @NotNull T entity,
			float partialTick) {
		// Linear interpolation between the previous and current tick. With xo = 10, x = 12 and
		// partialTick 0.25, lerpPosX is 10.5.
		double lerpPosX = entity.xo + (entity.x - entity.xo) * partialTick;
		double lerpPosY = entity.yo + (entity.y - entity.yo) * partialTick;
		double lerpPosZ = entity.zo + (entity.z - entity.zo) * partialTick;
		float lerpYaw = entity.yRotO + (entity.yRot - entity.yRotO) * partialTick;
		
		// Light and colour are reset before each entity, so state left by the previous draw does
		// not tint this one.
		GLRenderer.setLightmapCoord1i(entity.getLightIndex(partialTick));
		GLRenderer.setColor3f(1.0f, 1.0f, 1.0f);
		// Subtracting renderPos turns the interpolated world position into the offset the renderer
		// draws at.
		this.renderEntityWithPosYaw(tessellator, entity, lerpPosX - renderPosX, lerpPosY - renderPosY,
				lerpPosZ - renderPosZ, lerpYaw, partialTick
		);
	}
	
	public <T extends Entity> void renderEntityWithPosYaw(@NotNull TessellatorGeneral tessellator, @NotNull T entity,
			double x, double y, double z, float yaw, float partialTick) {
		EntityRenderer<T> r = this.getRenderer(entity);
		// Entities whose lookup yields null are skipped. postRender always follows render with the
		// same arguments.
		if(r != null) {
			r.render(tessellator, entity, x, y, z, yaw, partialTick);
			r.postRender(tessellator, entity, x, y, z, yaw, partialTick);
		}
	}
	
	public <T extends Entity> void renderEntityPreviewWithPosYaw(@NotNull TessellatorGeneral tessellator,
			@NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		EntityRenderer<T> r = this.getRenderer(entity);
		if(r != null) {
			// A preview calls only renderPreview, with no postRender step.
			r.renderPreview(tessellator, entity, x, y, z, yaw, partialTick);
		}
	}
	
	/**
	 * Squared distance to the cached camera position, which avoids a square root. For example,
	 * offsets of 3, 4 and 0 give 25. The result reflects the last cacheActiveRenderInfo call.
	 */
	public double distanceToLerpSquared(double x, double y, double z) {
		double dx = x - this.viewLerpPosX;
		double dy = y - this.viewLerpPosY;
		double dz = z - this.viewLerpPosZ;
		return dx * dx + dy * dy + dz * dz;
	}
}
