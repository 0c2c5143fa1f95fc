// Engine stand-in: no tint (white) for blocks without a colour handler.
package net.minecraft.client.render.block.color;

import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockColorDefault extends BlockColor {
	@Override
	public int getWorldColor(@NotNull WorldSource source, @NotNull TilePosc tilePos, int tintIndex) {
		return 0xFFFFFF;
	}

	@Override
	public int getFallbackColor(int meta, int tintIndex) {
		return 0xFFFFFF;
	}
}
