// Engine stand-in: a zombie pig, a kind of zombie.
package net.minecraft.core.entity.monster;

import net.minecraft.core.world.World;

public class MobZombiePig extends MobZombie {
	public MobZombiePig(World world) {
		super(world);
		setTextureIdentifier("minecraft", "zombie_pig");
		this.fireImmune = true;
	}
}
