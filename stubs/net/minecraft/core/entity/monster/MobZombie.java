// Engine stand-in: a zombie.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobZombie extends Mob {
	public MobZombie(World world) {
		super(world);
		setSize(0.6F, 1.8F);
		setTextureIdentifier("minecraft", "zombie");
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}
}
