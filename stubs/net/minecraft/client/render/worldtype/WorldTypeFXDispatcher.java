// Engine stand-in: the sky effects of each world type (an aurora over winter worlds).
package net.minecraft.client.render.worldtype;

import net.minecraft.client.util.dispatch.Dispatcher;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;

public class WorldTypeFXDispatcher extends Dispatcher<WorldType, WorldTypeFXDispatcher.WorldTypeFX> {
	private static final WorldTypeFXDispatcher instance = new WorldTypeFXDispatcher();
	private static final WorldTypeFX NONE = new WorldTypeFX(false);

	public static WorldTypeFXDispatcher getInstance() {
		return instance;
	}

	private WorldTypeFXDispatcher() {
		this.addDispatch(WorldTypes.OVERWORLD_WINTER, new WorldTypeFX(true));
	}

	@Override
	protected WorldTypeFX getDefault() {
		return NONE;
	}

	public record WorldTypeFX(boolean hasAurora) {
	}
}
