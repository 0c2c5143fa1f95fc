// Engine stand-in: a player: inventory and menus, gamemode, respawn, item handling, attacking, view ray and mouse look.
package net.minecraft.core.entity.player;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.IArmorWearing;
import net.minecraft.core.entity.IItemHolding;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.menu.MenuInventory;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;

public abstract class Player extends Mob implements IArmorWearing<HumanArmorShape>, IItemHolding {
	public String username = "Player";
	public UUID uuid = UUID.randomUUID();
	public @Nullable String skinUrl;
	public final ContainerInventory inventory;
	public MenuAbstract inventoryMenu;
	public MenuAbstract containerMenu;
	protected Gamemode gamemode = Gamemodes.SURVIVAL;
	protected int score;
	public boolean flying, sneaking, isSkating;
	public float sleepOffY;
	public float walkDist, walkDistO;
	public float cameraVelocity, cameraVelocityOld, cameraPitch, prevCameraPitch;

	public Player(World world) {
		super(world);
		setSize(0.6F, 1.8F);
		this.inventory = new ContainerInventory(this);
		this.inventoryMenu = new MenuInventory(this.inventory);
		this.containerMenu = this.inventoryMenu;
		setTextureIdentifier("minecraft", "player");
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}

	@Override
	public float getHeadHeight() {
		return isSneaking() ? 1.47F : 1.62F;
	}

	@Override
	public boolean isSneaking() {
		return this.sneaking;
	}

	@Override
	public boolean isFlying() {
		return this.flying;
	}

	public Gamemode getGamemode() {
		return this.gamemode;
	}

	public void setGamemode(Gamemode gamemode) {
		this.gamemode = gamemode;
		if (gamemode != Gamemodes.CREATIVE) this.flying = false;
	}

	public int getScore() {
		return this.score;
	}

	@Override
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		if (this.gamemode.hasInvulnerablePlayer()) return false;
		return super.hurt(attacker, damage, type);
	}

	@Override
	protected void onDeathAnimationEnd() {
		// A dead player stays until respawnPlayer.
	}

	@Override
	protected float getSpeedFactor() {
		return 1.0F;
	}

	/** Players move from their input, not from an AI. */
	@Override
	protected void updateAI() {
	}

	@Override
	public void tick() {
		super.tick();
		if (this.world == null || this.health <= 0) return;
		List<Entity> touched = this.world.getEntitiesWithinAABBExcludingEntity(this, MathHelper.aabbGrow(this.bb, 1.0, 0.5, 1.0, new AABBd()));
		for (Entity e : touched) {
			e.playerTouch(this);
		}
	}

	@Override
	public void onLivingUpdate() {
		this.cameraVelocityOld = this.cameraVelocity;
		this.prevCameraPitch = this.cameraPitch;
		super.onLivingUpdate();
		double dx = this.x - this.xo, dz = this.z - this.zo;
		float horizontal = MathHelper.sqrt(dx * dx + dz * dz);
		this.walkDistO = this.walkDist;
		if (this.onGround) this.walkDist += horizontal * 0.6F;
		float pitch = (float) Math.atan(-this.yd * 0.2) * 15.0F;
		if (horizontal > 0.1F) horizontal = 0.1F;
		if (!this.onGround || this.health <= 0) horizontal = 0.0F;
		if (this.onGround || this.health <= 0) pitch = 0.0F;
		this.cameraVelocity += (horizontal - this.cameraVelocity) * 0.4F;
		this.cameraPitch += (pitch - this.cameraPitch) * 0.8F;
	}

	/** Back at the world's spawn point with full health. */
	public void respawnPlayer() {
		this.health = getMaxHealth();
		this.deathTime = this.hurtTime = this.invulnerableTime = 0;
		this.remainingFireTicks = 0;
		this.airSupply = MAX_AIR;
		this.fallDistance = 0.0F;
		this.xd = this.yd = this.zd = 0.0;
		this.removed = false;
		TilePosc spawn = this.world.getSpawnPoint();
		moveTo(spawn.x() + 0.5, spawn.y(), spawn.z() + 0.5, 0.0F, 0.0F);
	}

	// ---- items ----

	public @Nullable ItemStack getCurrentEquippedItem() {
		return this.inventory.getCurrentItem();
	}

	public void destroyCurrentEquippedItem() {
		this.inventory.mainInventory[this.inventory.getCurrentSlot()] = null;
	}

	@Override
	public @Nullable ItemStack getHeldItem() {
		return getCurrentEquippedItem();
	}

	@Override
	public boolean isLeftHanded() {
		return false;
	}

	@Override
	public @Nullable ItemStack getItemInArmorSlot(HumanArmorShape shape) {
		return this.inventory.armorInventory[shape.ordinal()];
	}

	@Override
	public int getNumArmorSlots() {
		return 4;
	}

	/** Throws the stack out in front of the player. */
	public void dropPlayerItem(@Nullable ItemStack stack) {
		if (stack == null || stack.stackSize <= 0 || this.world == null) return;
		EntityItem item = new EntityItem(this.world, this.x, this.y + getHeadHeight() - 0.3, this.z, stack);
		item.pickupDelay = 40;
		Vector3dc look = getViewVector(1.0F);
		item.xd = look.x() * 0.3;
		item.yd = look.y() * 0.3 + 0.1;
		item.zd = look.z() * 0.3;
		this.world.entityJoinedWorld(item);
	}

	public void attackTargetEntityWithCurrentItem(Entity target) {
		// This stub always deals 1 damage and leaves the held item untouched, unlike the game,
		// which takes the damage from the held item and wears it down.
		target.hurt(this, 1, DamageType.COMBAT);
		swing();
	}

	public boolean useCurrentItemOnEntity(Entity target) {
		// In the game, if the target does not handle the interaction, the held item gets a turn at
		// being used on a mob. This stub returns only the target's own answer.
		return target.interact(this);
	}

	// ---- screens, stats and messages (a local player shows them) ----

	public void displayChestScreen(Container container, int x, int y, int z) {
	}

	public void displayActivatorScreen(TileEntityActivator activator) {
	}

	public void displayLabelEditor(ItemStack stack, int slot) {
	}

	public void displayGuidebookScreen() {
	}

	public void addStat(Stat stat, int amount) {
	}

	public int getStat(Stat stat) {
		return 0;
	}

	public void triggerAchievement(Stat achievement) {
		addStat(achievement, 1);
	}

	public void sendMessage(String message) {
	}

	public void sendStatusMessage(String message) {
	}

	/** Network: puts an item into a slot (0 held, 1-4 armour); only remote players show it. */
	public void setEquippedSlot(int slot, int itemId, int itemMeta, @Nullable CompoundTag data) {
	}

	/** Network: the hurt animation of a remote player. */
	public void animate4() {
		this.hurtTime = this.maxHurtTime = 10;
	}

	// ---- view ----

	public Vector3dc getViewVector(float partialTick) {
		float yaw = MathHelper.lerp(this.yRotO, this.yRot, partialTick) * MathHelper.DEG_TO_RAD;
		float pitch = MathHelper.lerp(this.xRotO, this.xRot, partialTick) * MathHelper.DEG_TO_RAD;
		float cosPitch = MathHelper.cos(pitch);
		return new Vector3d(-MathHelper.sin(yaw) * cosPitch, -MathHelper.sin(pitch), MathHelper.cos(yaw) * cosPitch);
	}

	/** The interpolated position, at the eyes when eyes is true. */
	public Vector3dc getPosition(float partialTick, boolean eyes) {
		return new Vector3d(MathHelper.lerp(this.xo, this.x, partialTick),
				MathHelper.lerp(this.yo, this.y, partialTick) + (eyes ? getHeadHeight() : 0.0),
				MathHelper.lerp(this.zo, this.z, partialTick));
	}

	/** The block the player looks at within reach, or null. */
	public @Nullable HitResult rayCast(double reach, float partialTick, boolean liquids, boolean ignoreUncollidable, boolean returnLast) {
		Vector3dc from = getPosition(partialTick, true);
		Vector3dc look = getViewVector(partialTick);
		Vector3d to = new Vector3d(look).mul(reach).add(from);
		// In this stub, ignoreUncollidable and returnLast are ignored, and only liquids reaches
		// the world's ray test.
		return this.world.checkBlockCollisionBetweenPoints(from, to, liquids);
	}

	/** Mouse look: dx turns the yaw, dy the pitch (clamped to straight up and down). */
	public void interpolateTurn(float dx, float dy) {
		float xRot = this.xRot, yRot = this.yRot;
		this.yRot += dx * 0.15F;
		this.xRot = MathHelper.clamp(this.xRot - dy * 0.15F, -90.0F, 90.0F);
		this.xRotO += this.xRot - xRot;
		this.yRotO += this.yRot - yRot;
	}

	// ---- save data ----

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putList("Inventory", this.inventory.writeToNBT(new ListTag()));
		tag.putInt("Score", this.score);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.inventory.readFromNBT(tag.getList("Inventory"));
		this.score = tag.getInteger("Score");
	}
}
