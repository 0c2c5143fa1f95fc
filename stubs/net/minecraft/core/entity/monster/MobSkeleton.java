// Engine stand-in: a skeleton.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobSkeleton extends Mob {
	public MobSkeleton(World world) {
		super(world);
		setSize(0.6F, 1.8F);
		setTextureIdentifier("minecraft", "skeleton");
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}
}
