// Engine stand-in: a cannonball.
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

/**
 * Only damages; the game's cannonball explodes.
 */
public class ProjectileCannonball extends Projectile {
	public ProjectileCannonball(World world) {
		super(world);
		this.damage = 10;
		this.gravity = 0.05;
	}

	public ProjectileCannonball(World world, Mob owner) {
		super(world, owner, 1.5);
		this.damage = 10;
		this.gravity = 0.05;
	}
}
