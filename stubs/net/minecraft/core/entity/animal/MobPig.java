// Engine stand-in: a pig.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobPig extends MobAnimal {
	public MobPig(World world) {
		super(world);
		setSize(0.9F, 0.9F);
		setTextureIdentifier("minecraft", "pig");
	}

	@Override
	public int getMaxHealth() {
		return 10;
	}

	@Override
	public String getLivingSound() {
		return "mob.pig";
	}
}
