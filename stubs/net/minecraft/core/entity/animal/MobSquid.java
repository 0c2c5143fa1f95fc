// Engine stand-in: a squid.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobSquid extends MobAnimal {
	public MobSquid(World world) {
		super(world);
		setSize(0.95F, 0.95F);
		setTextureIdentifier("minecraft", "squid");
	}

	@Override
	public int getMaxHealth() {
		return 10;
	}
}
