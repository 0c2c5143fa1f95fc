// Engine stand-in: what a world tells its listeners (the renderer): changed blocks, particles and sounds.
package net.minecraft.core.world;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.sound.SoundCategory;

public interface WorldListener {
	default void markBlockDirty(int x, int y, int z) {
	}

	/** Marks every 16-block section that the box touches. */
	default void markBlocksDirty(int x0, int y0, int z0, int x1, int y1, int z1) {
		for (int x = x0 >> 4; x <= x1 >> 4; x++) {
			for (int y = y0 >> 4; y <= y1 >> 4; y++) {
				for (int z = z0 >> 4; z <= z1 >> 4; z++) markBlockDirty(x << 4, y << 4, z << 4);
			}
		}
	}

	default void spawnParticle(String name, double x, double y, double z, double xd, double yd, double zd, int data) {
	}

	default void playSound(Entity player, String soundId, SoundCategory category, double x, double y, double z, float volume, float pitch) {
	}
}
