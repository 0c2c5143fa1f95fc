// Engine stand-in: a thrown egg.
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

/**
 * Unlike the game's egg, which can hatch chicks where it lands, this egg does no damage and is
 * only removed on a hit.
 */
public class ProjectileEgg extends Projectile {
	public ProjectileEgg(World world) {
		super(world);
		this.damage = 0;
		this.gravity = 0.03;
	}

	public ProjectileEgg(World world, Mob owner) {
		super(world, owner, 1.5);
		this.damage = 0;
		this.gravity = 0.03;
	}
}
