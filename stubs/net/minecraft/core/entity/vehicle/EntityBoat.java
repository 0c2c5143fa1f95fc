// Engine stand-in: a boat: floats on water, drifts, breaks when hit.
package net.minecraft.core.entity.vehicle;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class EntityBoat extends Entity {
	public EntityBoat(World world) {
		super(world);
		setSize(1.5F, 0.6F);
	}

	@Override
	public boolean isSelectable() {
		return !this.removed;
	}

	/**
	 * Ignores a rider's steering, unlike the engine's boat, which the rider drives.
	 */
	@Override
	public void tick() {
		super.tick();
		this.yd += this.wasInWater ? 0.04 : -0.04;
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.9;
		this.yd *= 0.8;
		this.zd *= 0.9;
	}

	@Override
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		remove();
		return true;
	}
}
