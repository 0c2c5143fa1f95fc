// Engine stand-in: a scorpion.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobScorpion extends Mob {
	public MobScorpion(World world) {
		super(world);
		setSize(1.4F, 0.9F);
		setTextureIdentifier("minecraft", "scorpion");
	}

	@Override
	public int getMaxHealth() {
		return 16;
	}
}
