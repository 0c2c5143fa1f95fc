// Engine stand-in: a butterfly: a small flying animal with skin variants.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobButterfly extends MobAnimal {
	public MobButterfly(World world) {
		super(world);
		setSize(0.4F, 0.4F);
		setTextureIdentifier("minecraft", "butterfly");
	}

	@Override
	public int getMaxHealth() {
		return 2;
	}

	@Override
	public boolean isFlying() {
		return true;
	}
}
