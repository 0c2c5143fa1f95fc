// Engine stand-in: an entity in the world: position, motion, rotation, bounding box, collision movement, fire, save data.
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import java.util.List;
import java.util.Random;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.LightIndexHelper;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public abstract class Entity {
	private static int nextEntityId = 0;

	public int id = nextEntityId++;
	public World world;
	public double x, y, z, xo, yo, zo, xd, yd, zd;
	public float yRot, xRot, yRotO, xRotO;
	public final AABBd bb = new AABBd();
	public float bbWidth = 0.6F, bbHeight = 1.8F;
	/** Offset from the feet (y) at which the entity is drawn. */
	public float heightOffset = 0.0F;
	/** Height of a step the entity climbs without jumping. */
	public float footSize = 0.0F;
	public boolean noPhysics = false;
	public double viewScale = 1.0D;
	public boolean onGround, horizontalCollision, verticalCollision, removed;
	public float fallDistance;
	public int tickCount;
	public int remainingFireTicks;
	public boolean fireImmune;
	public boolean wasInWater;
	public @Nullable Entity vehicle;
	public Random random = new Random();

	public Entity(@Nullable World world) {
		this.world = world;
		setPos(0.0, 0.0, 0.0);
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public void setSize(float width, float height) {
		this.bbWidth = width;
		this.bbHeight = height;
		setPos(this.x, this.y, this.z);
	}

	/** Puts the feet at (x, y, z) and the box around them. */
	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		double w = this.bbWidth / 2.0F;
		this.bb.setMin(x - w, y, z - w).setMax(x + w, y + this.bbHeight, z + w);
	}

	public void setRot(float yRot, float xRot) {
		this.yRot = yRot % 360.0F;
		this.xRot = xRot % 360.0F;
	}

	/** Places the entity without interpolation from its old position. */
	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		this.xo = x;
		this.yo = y;
		this.zo = z;
		this.yRotO = this.yRot = yRot;
		this.xRotO = this.xRot = xRot;
		setPos(x, y, z);
	}

	/** A position from the network: moves there at once (remote players ease instead). */
	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		setPos(x, y, z);
		setRot(yRot, xRot);
	}

	public void remove() {
		this.removed = true;
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public boolean isSelectable() {
		return false;
	}

	public float getPickRadius() {
		return 0.1F;
	}

	public boolean isSneaking() {
		return false;
	}

	public float getShadowHeightOffs() {
		return this.bbHeight / 2.0F;
	}

	public double distanceToSqr(Entity e) {
		return distanceToSqr(e.x, e.y, e.z);
	}

	public double distanceToSqr(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public float distanceTo(Entity e) {
		return MathHelper.sqrt(distanceToSqr(e));
	}

	/** Damage taken; plain entities ignore it. */
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		return false;
	}

	/** A player touched this entity (item pickup). */
	public void playerTouch(Player player) {
	}

	/** A player right-clicked this entity. */
	public boolean interact(Player player) {
		return false;
	}

	public void tick() {
		baseTick();
	}

	/** Saves the old position and rotation, then handles water, lava and fire. */
	public void baseTick() {
		this.tickCount++;
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		this.xRotO = this.xRot;
		this.yRotO = this.yRot;
		if (this.world == null) return;
		this.wasInWater = isInMaterial(Materials.WATER);
		if (this.wasInWater) {
			this.fallDistance = 0.0F;
			this.remainingFireTicks = 0;
		}
		if (isInMaterial(Materials.LAVA) && !this.fireImmune) {
			hurt(null, 4, DamageType.FIRE);
			this.remainingFireTicks = 600;
		}
		if (this.remainingFireTicks > 0) {
			if (this.fireImmune) {
				this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
			} else {
				if (this.remainingFireTicks % 20 == 0) hurt(null, 1, DamageType.FIRE);
				this.remainingFireTicks--;
			}
		}
		if (this.y < -64.0) remove();
	}

	/** True when any block the box overlaps has this material. */
	public boolean isInMaterial(Material material) {
		int x0 = MathHelper.floor(this.bb.minX + 0.001), x1 = MathHelper.floor(this.bb.maxX - 0.001);
		int y0 = MathHelper.floor(this.bb.minY + 0.001), y1 = MathHelper.floor(this.bb.maxY - 0.001);
		int z0 = MathHelper.floor(this.bb.minZ + 0.001), z1 = MathHelper.floor(this.bb.maxZ - 0.001);
		for (int bx = x0; bx <= x1; bx++) {
			for (int by = y0; by <= y1; by++) {
				for (int bz = z0; bz <= z1; bz++) {
					if (this.world.getBlockMaterial(bx, by, bz) == material) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Moves by (dx, dy, dz), stopped by the world's collision boxes: y first, then x and z. A blocked
	 * horizontal move on the ground is tried again raised by footSize (step up).
	 */
	public void move(double dx, double dy, double dz) {
		if (this.noPhysics || this.world == null) {
			this.bb.translate(dx, dy, dz);
			setPosFromBB();
			return;
		}
		double odx = dx, ody = dy, odz = dz;
		AABBd start = new AABBd(this.bb);
		List<AABBdc> cubes = this.world.getCubes(this, MathHelper.aabbExpand(this.bb, dx, dy, dz, new AABBd()));
		dy = clip(cubes, this.bb, 1, dy);
		this.bb.translate(0.0, dy, 0.0);
		dx = clip(cubes, this.bb, 0, dx);
		this.bb.translate(dx, 0.0, 0.0);
		dz = clip(cubes, this.bb, 2, dz);
		this.bb.translate(0.0, 0.0, dz);
		boolean grounded = this.onGround || (ody != dy && ody < 0.0);
		if (this.footSize > 0.0F && grounded && (odx != dx || odz != dz)) {
			AABBd stepped = new AABBd(start);
			List<AABBdc> stepCubes = this.world.getCubes(this, MathHelper.aabbExpand(start, odx, this.footSize, odz, new AABBd()));
			double sy = clip(stepCubes, stepped, 1, this.footSize);
			stepped.translate(0.0, sy, 0.0);
			double sx = clip(stepCubes, stepped, 0, odx);
			stepped.translate(sx, 0.0, 0.0);
			double sz = clip(stepCubes, stepped, 2, odz);
			stepped.translate(0.0, 0.0, sz);
			double down = clip(stepCubes, stepped, 1, -sy);
			stepped.translate(0.0, down, 0.0);
			if (sx * sx + sz * sz > dx * dx + dz * dz) {
				this.bb.set(stepped);
				dx = sx;
				dz = sz;
				dy = sy + down;
			}
		}
		this.horizontalCollision = odx != dx || odz != dz;
		this.verticalCollision = ody != dy;
		this.onGround = ody != dy && ody < 0.0;
		if (odx != dx) this.xd = 0.0;
		if (ody != dy) this.yd = 0.0;
		if (odz != dz) this.zd = 0.0;
		setPosFromBB();
		if (this.onGround) {
			if (this.fallDistance > 0.0F) causeFallDamage(this.fallDistance);
			this.fallDistance = 0.0F;
		} else if (dy < 0.0) {
			this.fallDistance -= (float) dy;
		}
	}

	/** Limits a move along one axis (0 x, 1 y, 2 z) of box by every cube that overlaps it on the other two axes. */
	private static double clip(List<AABBdc> cubes, AABBdc box, int axis, double d) {
		for (AABBdc c : cubes) {
			if (axis != 0 && (c.maxX() <= box.minX() || c.minX() >= box.maxX())) continue;
			if (axis != 1 && (c.maxY() <= box.minY() || c.minY() >= box.maxY())) continue;
			if (axis != 2 && (c.maxZ() <= box.minZ() || c.minZ() >= box.maxZ())) continue;
			double bmin = axis == 0 ? box.minX() : axis == 1 ? box.minY() : box.minZ();
			double bmax = axis == 0 ? box.maxX() : axis == 1 ? box.maxY() : box.maxZ();
			double cmin = axis == 0 ? c.minX() : axis == 1 ? c.minY() : c.minZ();
			double cmax = axis == 0 ? c.maxX() : axis == 1 ? c.maxY() : c.maxZ();
			if (d > 0.0 && bmax <= cmin) d = Math.min(d, cmin - bmax);
			else if (d < 0.0 && bmin >= cmax) d = Math.max(d, cmax - bmin);
		}
		return d;
	}

	private void setPosFromBB() {
		this.x = (this.bb.minX + this.bb.maxX) / 2.0;
		this.y = this.bb.minY;
		this.z = (this.bb.minZ + this.bb.maxZ) / 2.0;
	}

	protected void causeFallDamage(float distance) {
	}

	/** Adds a push of the given strength in the direction of the yaw, from strafe and forward input. */
	public void moveRelative(float strafe, float forward, float speed) {
		float dist = MathHelper.sqrt_float(strafe * strafe + forward * forward);
		if (dist < 0.01F) return;
		dist = speed / Math.max(1.0F, dist);
		strafe *= dist;
		forward *= dist;
		float sin = MathHelper.sin(this.yRot * MathHelper.DEG_TO_RAD);
		float cos = MathHelper.cos(this.yRot * MathHelper.DEG_TO_RAD);
		this.xd += strafe * cos - forward * sin;
		this.zd += forward * cos + strafe * sin;
	}

	/** Sky light in the high nibble, block light in the low one, at the entity's middle. */
	public int getLightIndex(float partialTick) {
		if (this.world == null) return LightIndexHelper.lightIndex2i(15, 15);
		TilePos pos = new TilePos(this.x, (this.bb.minY + this.bb.maxY) / 2.0, this.z);
		return LightIndexHelper.lightIndex2i(this.world.getSavedLightValue(LightLayer.Sky, pos), this.world.getSavedLightValue(LightLayer.Block, pos)) & 255;
	}

	/** Light at the entity, 0 (dark) to 1 (full). */
	public float getBrightness(float partialTick) {
		int light = getLightIndex(partialTick);
		return Math.max(light >> 4 & 15, light & 15) / 15.0F;
	}

	public void saveWithoutId(CompoundTag tag) {
		tag.putDoubleArray("Pos", new double[] { this.x, this.y, this.z });
		tag.putDoubleArray("Motion", new double[] { this.xd, this.yd, this.zd });
		tag.putFloat("Yaw", this.yRot);
		tag.putFloat("Pitch", this.xRot);
		tag.putFloat("FallDistance", this.fallDistance);
		tag.putInt("Fire", this.remainingFireTicks);
		tag.putBoolean("OnGround", this.onGround);
		addAdditionalSaveData(tag);
	}

	public void load(CompoundTag tag) {
		double[] pos = tag.getDoubleArray("Pos");
		double[] motion = tag.getDoubleArray("Motion");
		if (motion != null && motion.length == 3) {
			this.xd = motion[0];
			this.yd = motion[1];
			this.zd = motion[2];
		}
		if (pos != null && pos.length == 3) moveTo(pos[0], pos[1], pos[2], tag.getFloat("Yaw"), tag.getFloat("Pitch"));
		this.fallDistance = tag.getFloat("FallDistance");
		this.remainingFireTicks = tag.getInteger("Fire");
		this.onGround = tag.getBoolean("OnGround");
		readAdditionalSaveData(tag);
	}

	public void addAdditionalSaveData(CompoundTag tag) {
	}

	public void readAdditionalSaveData(CompoundTag tag) {
	}
}
