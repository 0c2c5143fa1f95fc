// Engine stand-in: the RGB tint of a block in the world (getWorldColor) and in hand or GUI (getFallbackColor).
package net.minecraft.client.render.block.color;

import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public abstract class BlockColor {
	public abstract int getWorldColor(@NotNull WorldSource source, @NotNull TilePosc tilePos, int tintIndex);

	public abstract int getFallbackColor(int meta, int tintIndex);
}
