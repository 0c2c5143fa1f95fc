// Engine stand-in: a sheep.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobSheep extends MobAnimal {
	public MobSheep(World world) {
		super(world);
		setSize(0.9F, 1.3F);
		setTextureIdentifier("minecraft", "sheep");
	}

	@Override
	public int getMaxHealth() {
		return 8;
	}

	@Override
	public String getLivingSound() {
		return "mob.sheep";
	}
}
