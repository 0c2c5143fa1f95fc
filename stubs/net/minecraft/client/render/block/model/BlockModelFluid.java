// Engine stand-in: a fluid drawn as a box whose top sinks with the fluid level, hidden against the same fluid.
package net.minecraft.client.render.block.model;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicFluid;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockModelFluid<T extends BlockLogic> extends BlockModelStandard<T> {
	private final TilePos above = new TilePos();

	public BlockModelFluid(Block<T> block) {
		super(block);
	}

	/**
	 * Draws a flat top, unlike the game's fluid model, which slopes the top between heights taken
	 * at its four corners.
	 */
	@Override
	protected AABBdc getBounds(@NotNull WorldSource world, @NotNull TilePosc pos) {
		Block<?> up = world.getBlockType(pos.up(this.above));
		boolean full = up != null && up.getMaterial() == this.block.getMaterial();
		return new AABBd(0, 0, 0, 1, full ? 1.0 : 1.0 - BlockLogicFluid.getHeight(world.getBlockData(pos)), 1);
	}

	@Override
	protected boolean shouldSideBeRendered(@NotNull WorldSource world, @NotNull TilePosc neighbour, @NotNull Side side) {
		Block<?> other = world.getBlockType(neighbour);
		return !world.isBlockOpaqueCube(neighbour) && (other == null || other.getMaterial() != this.block.getMaterial());
	}
}
