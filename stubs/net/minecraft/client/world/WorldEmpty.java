// Engine stand-in: an empty world (no chunks, all air, full sky light) for previews drawn in screens.
package net.minecraft.client.world;

import net.minecraft.core.world.World;
import net.minecraft.core.world.type.WorldTypes;

public class WorldEmpty extends World {
	public static final WorldEmpty INSTANCE = new WorldEmpty();

	private WorldEmpty() {
		super(null, WorldTypes.OVERWORLD_B173, 0L, false);
		this.isClientSide = true;
	}
}
