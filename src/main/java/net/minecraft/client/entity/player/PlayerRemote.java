/*
 * A player entity seen from another client: it takes no damage here, and it is moved only by
 * targets handed to lerpTo. onLivingUpdate then walks it toward those targets one tick at a time.
 * tick works out the velocity from how far the entity moved since the last tick. That velocity
 * drives the walk animation, and onLivingUpdate also uses it to ease the camera bob values.
 */
package net.minecraft.client.entity.player;

import com.mojang.nbt.tags.CompoundTag;

import java.util.UUID;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.GetSkinUrlThread;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

public class PlayerRemote extends Player {

	/**
	 * Ticks left to reach the lerp target; zero means no interpolation is pending.
	 */
	private int lerpSteps;
	private double lerpX;
	private double lerpY;
	private double lerpZ;
	private double lerpYRot;
	private double lerpXRot;

	public PlayerRemote(World world, String username, UUID uuid) {
		super(world);
		this.username = username;
		this.uuid = uuid;

		footSize = 0.0f;
		noPhysics = true;
		sleepOffY = 0.25f;
		viewScale = 10.0D;
		new GetSkinUrlThread(this);
	}

	@Override
	public boolean hurt(Entity attacker, int damage, DamageType type) {
		// Returns true without passing the damage on to the superclass.
		return true;
	}

	@Override
	public void lerpTo(double x, double y, double z, float yRot, float xRot, int ticks) {
		lerpX = x;
		lerpY = y;
		lerpZ = z;
		lerpYRot = yRot;
		lerpXRot = xRot;
		// Only stores the target; onLivingUpdate does the movement over the next ticks calls.
		lerpSteps = ticks;
	}

	@Override
	public void tick() {
		// The constructor sets this offset to 0.25, but every tick resets it to zero before the
		// superclass tick runs.
		sleepOffY = 0.0f;
		super.tick();


		this.walkAnimSpeedO = this.walkAnimSpeed;
		// Velocity is derived from the position change since the previous tick, because this
		// entity is placed rather than moved by physics.
		this.xd = this.x - this.xo;
		this.yd = this.y - this.yo;
		this.zd = this.z - this.zo;
		// Horizontal speed times four, capped at 1: moving 0.1 blocks per tick gives 0.4.
		float speed = MathHelper.sqrt(this.xd * this.xd + this.zd * this.zd) * 4.0F;
		if (speed > 1.0F) {
			speed = 1.0F;
		}

		// Eases the animation speed 40% of the way toward the target speed each tick.
		this.walkAnimSpeed += (speed - this.walkAnimSpeed) * 0.4F;
		this.walkAnimPos += this.walkAnimSpeed;
	}

	@Override
	public float getShadowHeightOffs() {
		return 0.0f;
	}

	@Override
	public void onDeath(Entity entityKilledBy) {
	}

	@Override
	public void onLivingUpdate() {
		super.updateAI();
		if (lerpSteps > 0) {
			// Moves one share of the remaining distance per step, so the target is reached exactly
			// when lerpSteps hits zero. With x=0, lerpX=9 and 3 steps, x goes to 3, then 6, then
			// 9.
			double targetX = x + (lerpX - x) / lerpSteps;
			double targetY = y + (lerpY - y) / lerpSteps;
			double targetZ = z + (lerpZ - z) / lerpSteps;

			// The yaw difference is normalized before it is divided over the remaining steps.
			double yRotDiff = MathHelper.normalizeRotation(lerpYRot - yRot);


			yRot = (float) (yRot + yRotDiff / lerpSteps);
			xRot = (float) (xRot + (lerpXRot - xRot) / lerpSteps);
			--lerpSteps;
			setPos(targetX, targetY, targetZ);
			setRot(yRot, xRot);
		}

		cameraVelocityOld = cameraVelocity;
		float horizontalSpeed = MathHelper.sqrt(xd * xd + zd * zd);
		float pitch = (float) Math.atan(-yd * 0.2D) * 15.0F;
		if (horizontalSpeed > 0.1F) {
			horizontalSpeed = 0.1F;
		}

		// Horizontal bob is capped at 0.1 and is zero while airborne or dead. Tilt from vertical
		// speed is kept only while airborne and alive.
		if (!onGround || getHealth() <= 0) {
			horizontalSpeed = 0.0F;
		}

		if (onGround || getHealth() <= 0) {
			pitch = 0.0F;
		}

		cameraVelocity += (horizontalSpeed - cameraVelocity) * 0.4F;
		cameraPitch += (pitch - cameraPitch) * 0.8F;
	}

	@Override
	public void setEquippedSlot(int slot, int itemID, int itemMeta, CompoundTag nbtTag) {
		ItemStack itemstack = null;

		// A negative item id leaves the stack null, which clears the slot.
		if (itemID >= 0) {
			itemstack = new ItemStack(itemID, 1, itemMeta, nbtTag);
		}

		// Slot 0 is the currently selected hotbar slot; slot n ≥ 1 maps to armorInventory[n - 1].
		if (slot == 0) {
			inventory.mainInventory[inventory.getCurrentSlot()] = itemstack;
		} else {
			inventory.armorInventory[slot - 1] = itemstack;
		}
	}

	@Override
	public void animate4() {
	}

	@Override
	public void sendMessage(String message) {
	}

	@Override
	public void sendStatusMessage(String message) {
	}

}
