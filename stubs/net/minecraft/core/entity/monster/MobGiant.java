// Engine stand-in: a giant.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobGiant extends Mob {
	public MobGiant(World world) {
		super(world);
		setSize(3.6F, 10.8F);
		setTextureIdentifier("minecraft", "giant");
	}

	@Override
	public int getMaxHealth() {
		return 100;
	}
}
