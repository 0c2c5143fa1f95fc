// Engine stand-in: a chicken.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobChicken extends MobAnimal {
	public MobChicken(World world) {
		super(world);
		setSize(0.3F, 0.4F);
		setTextureIdentifier("minecraft", "chicken");
	}

	@Override
	public int getMaxHealth() {
		return 4;
	}

	@Override
	public String getLivingSound() {
		return "mob.chicken";
	}
}
