// Engine stand-in: a living entity: health, hurt and death, drops, walking physics, AI (random walk, path following), sounds, skin.
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pathfinder.Path;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends Entity {
	public static final int MAX_AIR = 300;

	protected int health = 10;
	public int hurtTime, maxHurtTime, deathTime, invulnerableTime, airSupply = MAX_AIR;
	protected int lastHurt;
	public float attackedAtYaw;
	public float yBodyRot, yBodyRotO;
	public float walkAnimSpeedO, walkAnimSpeed, walkAnimPos;
	public float entityBrightness;
	public float moveSpeed = 0.7F;
	public double jumpHeight = 0.42;
	public float moveForward, moveStrafing;
	public boolean isJumping, isWalking;
	public boolean doRandomWalk = true;
	public @Nullable Path pathToEntity;
	public @Nullable Direction rotationLock, rotationLockHorizontal;
	public List<WeightedRandomLootObject> mobDrops = new ArrayList<>();
	protected @Nullable Object heldObject;
	protected int swingTime;
	protected boolean swinging;
	protected int ambientSoundTime;
	protected int skinVariant;
	protected String textureNamespace = "minecraft", textureName = "mob";

	public Mob(@Nullable World world) {
		super(world);
		this.footSize = 0.5F;
		this.health = getMaxHealth();
		this.yBodyRot = this.yRot = this.random.nextFloat() * 360.0F;
		this.skinVariant = this.random.nextInt(256);
	}

	public int getHealth() {
		return this.health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getMaxHealth() {
		return 10;
	}

	@Override
	public boolean isAlive() {
		return !this.removed && this.health > 0;
	}

	@Override
	public boolean isSelectable() {
		return !this.removed;
	}

	public boolean isPlayerSleeping() {
		return false;
	}

	public @Nullable Object getHeldObject() {
		return this.heldObject;
	}

	public float getHeadHeight() {
		return this.bbHeight * 0.85F;
	}

	public boolean isFlying() {
		return false;
	}

	/** True when the block at eye height has this material. */
	public boolean isUnderLiquid(Material material) {
		// Counts the whole block as liquid; the game also checks that the eye is below the
		// liquid's surface inside that block.
		return this.world != null && this.world.getBlockMaterial(MathHelper.floor(this.x), MathHelper.floor(this.y + getHeadHeight()), MathHelper.floor(this.z)) == material;
	}

	public void swing() {
		if (!this.swinging || this.swingTime >= 4 || this.swingTime < 0) {
			this.swingTime = -1;
			this.swinging = true;
		}
	}

	/** Progress 0..1 of the arm swing. */
	public float getSwingProgress(float partialTick) {
		return this.swinging ? Math.max(0.0F, (this.swingTime + partialTick) / 8.0F) : 0.0F;
	}

	// ---- skin and texture ----

	public void setTextureIdentifier(String namespace, String name) {
		this.textureNamespace = namespace;
		this.textureName = name;
	}

	protected String getTextureFolder() {
		return "/assets/" + this.textureNamespace + "/textures/entity/" + this.textureName + "/";
	}

	public int getSkinVariant() {
		return this.skinVariant;
	}

	public void setSkinVariant(int skinVariant) {
		this.skinVariant = skinVariant;
	}

	/** Steps to the next skin variant; true when the mob took the click. */
	public boolean cycleVariant() {
		this.skinVariant = SkinVariantList.instance.nextSkinVariant(getTextureFolder() + "variants.json", this.skinVariant);
		return true;
	}

	/** Name of the skin texture, from the variant list of the packs, else the mob's own name. */
	public String getTextureReference() {
		return SkinVariantList.instance.getSkinReference(getTextureFolder() + "variants.json", this.textureName, this.skinVariant);
	}

	public String getEntityTexture() {
		return getTextureFolder() + getTextureReference() + ".png";
	}

	public String getDefaultEntityTexture() {
		return getTextureFolder() + this.textureName + ".png";
	}

	// ---- sounds ----

	public @Nullable String getLivingSound() {
		return null;
	}

	protected @Nullable String getHurtSound() {
		return "random.hurt";
	}

	protected @Nullable String getDeathSound() {
		return "random.hurt";
	}

	protected float getSoundVolume() {
		return 1.0F;
	}

	protected void playSound(@Nullable String sound) {
		if (sound != null && this.world != null) {
			this.world.playSoundAtEntity(null, this, sound, getSoundVolume(), (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
		}
	}

	// ---- damage and death ----

	@Override
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		if (this.health <= 0 || this.world == null) return false;
		if (this.invulnerableTime > 10) {
			if (damage <= this.lastHurt) return false;
			this.health -= damage - this.lastHurt;
		} else {
			this.health -= damage;
			this.invulnerableTime = 20;
			this.hurtTime = this.maxHurtTime = 10;
		}
		this.lastHurt = damage;
		this.attackedAtYaw = 0.0F;
		if (attacker != null) {
			double dx = attacker.x - this.x, dz = attacker.z - this.z;
			this.attackedAtYaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - this.yRot;
			knockback(dx, dz);
		}
		if (this.health <= 0) {
			playSound(getDeathSound());
			onDeath(attacker);
		} else {
			playSound(getHurtSound());
		}
		return true;
	}

	protected void knockback(double dx, double dz) {
		double dist = Math.max(1.0E-4, Math.sqrt(dx * dx + dz * dz));
		this.xd = this.xd / 2.0 - dx / dist * 0.4;
		this.yd = Math.min(0.4, this.yd / 2.0 + 0.4);
		this.zd = this.zd / 2.0 - dz / dist * 0.4;
	}

	@Override
	protected void causeFallDamage(float distance) {
		int damage = MathHelper.ceil(distance - 3.0F);
		if (damage > 0) hurt(null, damage, DamageType.FALL);
	}

	public void onDeath(@Nullable Entity killer) {
		if (this.world != null && !this.world.isClientSide) {
			for (WeightedRandomLootObject loot : getMobDrops()) {
				ItemStack stack = loot.getItemStack(this.random);
				if (stack != null && stack.stackSize > 0) spawnAtLocation(stack, 0.0F);
			}
		}
	}

	protected List<WeightedRandomLootObject> getMobDrops() {
		return this.mobDrops;
	}

	public EntityItem spawnAtLocation(ItemStack stack, float yOffset) {
		EntityItem item = new EntityItem(this.world, this.x, this.y + yOffset, this.z, stack);
		item.pickupDelay = 10;
		this.world.entityJoinedWorld(item);
		return item;
	}

	// ---- ticking ----

	@Override
	public void baseTick() {
		super.baseTick();
		if (this.hurtTime > 0) this.hurtTime--;
		if (this.invulnerableTime > 0) this.invulnerableTime--;
		if (this.world != null && isAlive() && isUnderLiquid(Materials.WATER)) {
			if (--this.airSupply <= -20) {
				this.airSupply = 0;
				hurt(null, 2, DamageType.DROWN);
			}
		} else {
			this.airSupply = MAX_AIR;
		}
		if (this.health <= 0) {
			this.deathTime++;
			if (this.deathTime >= 20) onDeathAnimationEnd();
		}
	}

	/** The death animation is over: the body goes away. */
	protected void onDeathAnimationEnd() {
		// Only removes the body; the game also puts out smoke particles when a mob's death
		// animation ends.
		remove();
	}

	@Override
	public void tick() {
		super.tick();
		onLivingUpdate();
		this.yBodyRotO = this.yBodyRot;
		this.yBodyRot += MathHelper.clamp((float) MathHelper.normalizeRotation(this.yRot - this.yBodyRot), -75.0F, 75.0F) * 0.3F;
		if (this.swinging && ++this.swingTime >= 8) {
			this.swingTime = 0;
			this.swinging = false;
		}
	}

	/** One living tick: the AI picks the input, then the mob moves and animates its legs. */
	public void onLivingUpdate() {
		if (this.health <= 0) {
			this.isJumping = false;
			this.moveForward = this.moveStrafing = 0.0F;
		} else {
			updateAI();
		}
		if (this.isJumping) {
			if (this.wasInWater || isInMaterial(Materials.LAVA)) this.yd += 0.04;
			else if (this.onGround) jump();
		}
		this.moveStrafing *= 0.98F;
		this.moveForward *= 0.98F;
		travel(this.moveStrafing, this.moveForward);
		this.walkAnimSpeedO = this.walkAnimSpeed;
		double dx = this.x - this.xo, dz = this.z - this.zo;
		float speed = Math.min(1.0F, MathHelper.sqrt(dx * dx + dz * dz) * 4.0F);
		this.walkAnimSpeed += (speed - this.walkAnimSpeed) * 0.4F;
		this.walkAnimPos += this.walkAnimSpeed;
	}

	/** How fast the mob walks compared with a player: its moveSpeed. */
	protected float getSpeedFactor() {
		return this.moveSpeed;
	}

	public void jump() {
		this.yd = this.jumpHeight;
	}

	/** Moves with the given input: swimming in liquids, flying, or walking with gravity and friction. */
	public void travel(float strafe, float forward) {
		if (isFlying()) {
			moveRelative(strafe, forward, 0.1F);
			move(this.xd, this.yd, this.zd);
			this.xd *= 0.6;
			this.yd *= 0.6;
			this.zd *= 0.6;
		} else if (this.wasInWater || isInMaterial(Materials.LAVA)) {
			boolean lava = !this.wasInWater;
			moveRelative(strafe, forward, 0.02F);
			move(this.xd, this.yd, this.zd);
			double drag = lava ? 0.5 : 0.8;
			this.xd *= drag;
			this.yd = this.yd * drag - 0.02;
			this.zd *= drag;
		} else {
			float friction = this.onGround ? 0.546F : 0.91F;
			moveRelative(strafe, forward, (this.onGround ? 0.1F * 0.16277136F / (friction * friction * friction) : 0.02F) * getSpeedFactor());
			move(this.xd, this.yd, this.zd);
			this.yd = (this.yd - 0.08) * 0.98;
			this.xd *= friction;
			this.zd *= friction;
		}
	}

	/** Wandering and path following: walks toward the path's next point, jumping up steps. */
	protected void updateAI() {
		if (this.random.nextInt(1000) < this.ambientSoundTime++) {
			this.ambientSoundTime = -80;
			playSound(getLivingSound());
		}
		if (this.doRandomWalk && (this.pathToEntity == null || this.pathToEntity.isDone()) && this.random.nextInt(80) == 0) {
			TilePos target = new TilePos(this.x + this.random.nextInt(13) - 6, this.y + this.random.nextInt(7) - 3, this.z + this.random.nextInt(13) - 6);
			this.pathToEntity = this.world.getEntityPathToTilePos(this, target, 16);
		}
		this.isJumping = false;
		this.isWalking = false;
		this.moveForward = 0.0F;
		if (this.pathToEntity != null) {
			TilePos next = this.pathToEntity.current();
			while (next != null && horizontalDistSqr(next) < this.bbWidth * this.bbWidth && this.y >= next.y - 0.5) {
				this.pathToEntity.advance();
				next = this.pathToEntity.current();
			}
			if (next == null) {
				this.pathToEntity = null;
			} else {
				double dx = next.x + 0.5 - this.x, dz = next.z + 0.5 - this.z;
				float target = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
				this.yRot += MathHelper.clamp((float) MathHelper.normalizeRotation(target - this.yRot), -30.0F, 30.0F);
				this.moveForward = 1.0F;
				this.isWalking = true;
				if (next.y > MathHelper.floor(this.y + 0.5) || (this.horizontalCollision && this.onGround)) this.isJumping = true;
			}
		} else if (this.random.nextFloat() < 0.05F) {
			this.yRot += (this.random.nextFloat() - 0.5F) * 60.0F;
		}
		if (this.wasInWater || isInMaterial(Materials.LAVA)) this.isJumping = this.random.nextFloat() < 0.8F;
	}

	private double horizontalDistSqr(TilePos p) {
		double dx = p.x + 0.5 - this.x, dz = p.z + 0.5 - this.z;
		return dx * dx + dz * dz;
	}

	/** Turns head and body toward the entity, at most maxYaw / maxPitch degrees this tick. */
	public void lookAt(Entity entity, float maxYaw, float maxPitch) {
		double dx = entity.x - this.x, dz = entity.z - this.z;
		double dy = (entity instanceof Mob ? entity.y + ((Mob) entity).getHeadHeight() : (entity.bb.minY + entity.bb.maxY) / 2.0) - (this.y + getHeadHeight());
		float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
		this.yRot += MathHelper.clamp((float) MathHelper.normalizeRotation(yaw - this.yRot), -maxYaw, maxYaw);
		this.xRot += MathHelper.clamp((float) MathHelper.normalizeRotation(pitch - this.xRot), -maxPitch, maxPitch);
	}

	// ---- placement ----

	/** Where a block placed by this mob faces horizontally: the lock, else the way the mob looks. */
	public Direction getHorizontalPlacementDirection(Side side) {
		if (this.rotationLockHorizontal != null && this.rotationLockHorizontal != Direction.NONE) return this.rotationLockHorizontal;
		return Direction.getHorizontalDirection(this.yRot);
	}

	/** Upper (UP) or lower (DOWN) half for a block placed on side at height 0..1 of the clicked face. */
	public Direction getVerticalPlacementDirection(Side side, double height) {
		if (side == Side.TOP) return Direction.DOWN;
		if (side == Side.BOTTOM) return Direction.UP;
		return height > 0.5 ? Direction.UP : Direction.DOWN;
	}

	public int getMaxSpawnedInChunk() {
		return 4;
	}

	// ---- save data ----

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("Health", this.health);
		tag.putInt("HurtTime", this.hurtTime);
		tag.putInt("DeathTime", this.deathTime);
		tag.putInt("Air", this.airSupply);
		tag.putInt("SkinVariant", this.skinVariant);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		this.health = tag.containsKey("Health") ? tag.getInteger("Health") : getMaxHealth();
		this.hurtTime = tag.getInteger("HurtTime");
		this.deathTime = tag.getInteger("DeathTime");
		this.airSupply = tag.containsKey("Air") ? tag.getInteger("Air") : MAX_AIR;
		this.skinVariant = tag.getInteger("SkinVariant");
	}
}
