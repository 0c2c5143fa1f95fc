// Engine stand-in: a snowman.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobSnowman extends Mob {
	public MobSnowman(World world) {
		super(world);
		setSize(0.6F, 1.8F);
		setTextureIdentifier("minecraft", "snowman");
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}
}
