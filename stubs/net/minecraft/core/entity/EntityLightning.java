// Engine stand-in: a lightning bolt: visible for a few ticks.
package net.minecraft.core.entity;

import net.minecraft.core.world.World;

public class EntityLightning extends Entity {
	public EntityLightning(World world) {
		super(world);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.tickCount > 10) remove();
	}
}
