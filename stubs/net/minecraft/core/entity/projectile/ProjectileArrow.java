// Engine stand-in: an arrow.
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

/**
 * Unlike the game's arrow, which sticks in the block it hits and can be picked up again, this one
 * is removed by the base class on any block hit.
 */
public class ProjectileArrow extends Projectile {
	public ProjectileArrow(World world) {
		super(world);
		this.damage = 4;
		this.gravity = 0.05;
	}

	public ProjectileArrow(World world, Mob owner) {
		super(world, owner, 1.5);
		this.damage = 4;
		this.gravity = 0.05;
	}
}
