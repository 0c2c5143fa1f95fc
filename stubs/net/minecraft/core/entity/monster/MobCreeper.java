// Engine stand-in: a creeper.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobCreeper extends Mob {
	public MobCreeper(World world) {
		super(world);
		setSize(0.6F, 1.7F);
		setTextureIdentifier("minecraft", "creeper");
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}

	/** Swelling 0..1 before it explodes; this stand-in never swells. */
	public float getSwelling(float partialTick) {
		return 0.0F;
	}

	public boolean getPowered() {
		return false;
	}
}
