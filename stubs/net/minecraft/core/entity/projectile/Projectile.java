// Engine stand-in: a thrown or shot projectile: flies with gravity and drag, hurts the first mob it hits, stops at blocks.
package net.minecraft.core.entity.projectile;

import java.util.List;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;

public abstract class Projectile extends Entity {
	public @Nullable Mob owner;
	protected int damage = 0;
	protected double gravity = 0.03;

	public Projectile(World world) {
		super(world);
		setSize(0.25F, 0.25F);
	}

	/** Launched from the shooter's eyes along its view at the given speed. */
	public Projectile(World world, Mob owner, double speed) {
		this(world);
		this.owner = owner;
		float yaw = owner.yRot * MathHelper.DEG_TO_RAD, pitch = owner.xRot * MathHelper.DEG_TO_RAD;
		moveTo(owner.x, owner.y + owner.getHeadHeight() - 0.1, owner.z, owner.yRot, owner.xRot);
		this.xd = -MathHelper.sin(yaw) * MathHelper.cos(pitch) * speed;
		this.yd = -MathHelper.sin(pitch) * speed;
		this.zd = MathHelper.cos(yaw) * MathHelper.cos(pitch) * speed;
	}

	@Override
	public void tick() {
		super.tick();
		Vector3d from = new Vector3d(this.x, this.y, this.z), to = new Vector3d(this.x + this.xd, this.y + this.yd, this.z + this.zd);
		List<Entity> near = this.world.getEntitiesWithinAABBExcludingEntity(this, MathHelper.aabbExpand(this.bb, this.xd, this.yd, this.zd, new AABBd()));
		for (Entity e : near) {
			if (e instanceof Mob && e != this.owner && MathHelper.aabbClip(MathHelper.aabbGrow(e.bb, 0.3, 0.3, 0.3, new AABBd()), from, to) != null) {
				onHit(e);
				return;
			}
		}
		move(this.xd, this.yd, this.zd);
		if (this.horizontalCollision || this.verticalCollision) {
			onHit(null);
			return;
		}
		this.xd *= 0.99;
		this.yd = this.yd * 0.99 - this.gravity;
		this.zd *= 0.99;
		if (this.tickCount > 1200) remove();
	}

	/** Hit a mob (null: a block): hurts it and goes away. */
	protected void onHit(@Nullable Entity target) {
		if (target != null && this.damage > 0) target.hurt(this.owner, this.damage, DamageType.COMBAT);
		remove();
	}
}
