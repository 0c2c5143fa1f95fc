// Engine stand-in: a fishing bobber: sinks to the water surface and floats there.
package net.minecraft.core.entity;

import net.minecraft.core.world.World;

public class EntityFishingBobber extends Entity {
	public EntityFishingBobber(World world) {
		super(world);
		setSize(0.25F, 0.25F);
	}

	@Override
	public void tick() {
		super.tick();
		this.yd += this.wasInWater ? 0.02 : -0.04;
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.92;
		this.yd *= 0.8;
		this.zd *= 0.92;
		if (this.tickCount > 1200) remove();
	}
}
