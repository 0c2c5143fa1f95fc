// Engine stand-in: a thrown snowball.
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class ProjectileSnowball extends Projectile {
	public ProjectileSnowball(World world) {
		super(world);
		this.damage = 0;
		this.gravity = 0.03;
	}

	public ProjectileSnowball(World world, Mob owner) {
		super(world, owner, 1.5);
		this.damage = 0;
		this.gravity = 0.03;
	}
}
