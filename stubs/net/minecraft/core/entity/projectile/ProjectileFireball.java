// Engine stand-in: a fireball: flies straight.
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

/**
 * Only damages; the game's fireball explodes.
 */
public class ProjectileFireball extends Projectile {
	public ProjectileFireball(World world) {
		super(world);
		this.damage = 6;
		this.gravity = 0.0;
	}

	public ProjectileFireball(World world, Mob owner) {
		super(world, owner, 1.5);
		this.damage = 6;
		this.gravity = 0.0;
	}
}
