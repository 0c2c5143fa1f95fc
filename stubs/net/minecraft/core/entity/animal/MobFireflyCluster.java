// Engine stand-in: a cluster of fireflies floating in the air, in one of four colours.
package net.minecraft.core.entity.animal;

import net.minecraft.core.world.World;

public class MobFireflyCluster extends MobAnimal {
	private final FireflyColor color;

	public MobFireflyCluster(World world) {
		super(world);
		setSize(0.9F, 0.9F);
		setTextureIdentifier("minecraft", "firefly");
		this.color = FireflyColor.values()[this.random.nextInt(FireflyColor.values().length)];
	}

	@Override
	public int getMaxHealth() {
		return 1;
	}

	@Override
	public boolean isFlying() {
		return true;
	}

	public FireflyColor getColor() {
		return this.color;
	}

	public enum FireflyColor {
		GREEN, ORANGE, BLUE, RED;

		public int getId() {
			return ordinal();
		}
	}
}
