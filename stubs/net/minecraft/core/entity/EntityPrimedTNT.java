// Engine stand-in: lit TNT: falls, and goes away when its fuse has burnt (no explosion in this stand-in).
package net.minecraft.core.entity;

import net.minecraft.core.world.World;

public class EntityPrimedTNT extends Entity {
	public int fuse = 80;

	public EntityPrimedTNT(World world) {
		super(world);
		setSize(0.98F, 0.98F);
	}

	@Override
	public void tick() {
		super.tick();
		this.yd -= 0.04;
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.98;
		this.yd *= 0.98;
		this.zd *= 0.98;
		if (--this.fuse <= 0) remove();
	}
}
