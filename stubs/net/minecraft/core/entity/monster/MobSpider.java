// Engine stand-in: a spider.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

public class MobSpider extends Mob {
	public MobSpider(World world) {
		super(world);
		setSize(1.4F, 0.9F);
		setTextureIdentifier("minecraft", "spider");
	}

	@Override
	public int getMaxHealth() {
		return 16;
	}
}
