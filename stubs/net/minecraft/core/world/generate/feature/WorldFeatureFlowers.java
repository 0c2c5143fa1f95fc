// Engine stand-in: a patch of a flower or mushroom.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.world.World;

public class WorldFeatureFlowers extends WorldFeature {
	private final int blockId;
	private final int tries;
	/** Only scatter on the surface: start from the top block of the column. */
	private final boolean onSurface;

	public WorldFeatureFlowers(int blockId, int tries, boolean onSurface) {
		this.blockId = blockId;
		this.tries = tries;
		this.onSurface = onSurface;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		return scatter(world, random, x, onSurface ? world.getHeightValue(x, z) : y, z, blockId, tries, 4);
	}
}
