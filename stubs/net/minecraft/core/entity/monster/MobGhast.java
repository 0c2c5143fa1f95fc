// Engine stand-in: a ghast: a large flying monster.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobGhast extends Mob {
	public MobGhast(World world) {
		super(world);
		setSize(4.0F, 4.0F);
		setTextureIdentifier("minecraft", "ghast");
	}

	@Override
	public int getMaxHealth() {
		return 10;
	}

	@Override
	public boolean isFlying() {
		return true;
	}
}
