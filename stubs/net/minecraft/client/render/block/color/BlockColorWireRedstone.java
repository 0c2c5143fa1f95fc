// Engine stand-in: redstone wire tint by its power level (the data value).
package net.minecraft.client.render.block.color;

import net.minecraft.client.util.helper.Colors;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockColorWireRedstone extends BlockColor {
	@Override
	public int getWorldColor(@NotNull WorldSource source, @NotNull TilePosc tilePos, int tintIndex) {
		return this.getFallbackColor(source.getBlockData(tilePos), tintIndex);
	}

	@Override
	public int getFallbackColor(int meta, int tintIndex) {
		return Colors.allRedstoneColors[meta & 15].value & 0xFFFFFF;
	}
}
