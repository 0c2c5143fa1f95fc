// Engine stand-in: a thrown pebble.
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class ProjectilePebble extends Projectile {
	public ProjectilePebble(World world) {
		super(world);
		this.damage = 1;
		this.gravity = 0.03;
	}

	public ProjectilePebble(World world, Mob owner) {
		super(world, owner, 1.5);
		this.damage = 1;
		this.gravity = 0.03;
	}
}
