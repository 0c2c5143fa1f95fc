// Engine stand-in: a block tint read from a colorizer by the block's temperature and humidity (-1 = no tint).
package net.minecraft.client.render.block.color;

import net.minecraft.client.render.colorizer.Colorizer;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockColorCustom extends BlockColor {
	protected final Colorizer colorizer;

	public BlockColorCustom(Colorizer colorizer) {
		this.colorizer = colorizer;
	}

	@Override
	public int getWorldColor(@NotNull WorldSource source, @NotNull TilePosc tilePos, int tintIndex) {
		return this.colorizer == null ? -1 : this.colorizer.getColor(source, tilePos);
	}

	@Override
	public int getFallbackColor(int meta, int tintIndex) {
		return this.colorizer == null ? -1 : this.colorizer.getColor(0.5, 1.0);
	}
}
