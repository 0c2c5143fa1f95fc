// Engine stand-in: a block logic that a paintbrush can colour.
package net.minecraft.core.block;

import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public interface IPaintable {
	void setColor(@NotNull World world, @NotNull TilePosc tilePos, @NotNull DyeColor color);
}
