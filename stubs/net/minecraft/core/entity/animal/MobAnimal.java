// Engine stand-in: a peaceful animal: it wanders and gets away from what hurts it.
package net.minecraft.core.entity.animal;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobAnimal extends Mob {
	public MobAnimal(World world) {
		super(world);
	}
}
