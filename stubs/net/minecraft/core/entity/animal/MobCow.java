// Engine stand-in: a cow.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobCow extends MobAnimal {
	public MobCow(World world) {
		super(world);
		setSize(0.9F, 1.3F);
		setTextureIdentifier("minecraft", "cow");
	}

	@Override
	public int getMaxHealth() {
		return 10;
	}

	@Override
	public String getLivingSound() {
		return "mob.cow";
	}
}
