// Engine stand-in: a rail; it lies on a solid block, runs north-south (data 0) or east-west (data 1).
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicRail extends BlockLogic {
	/** Straight-only rails (powered, detector) keep data bit 8 for their state. */
	public final boolean straightOnly;

	public BlockLogicRail(@NotNull Block<?> block, boolean straightOnly) {
		super(block, Materials.DECORATION);
		this.straightOnly = straightOnly;
		setBlockBounds(0.0, 0.0, 0.0, 1.0, 0.125, 1.0);
		block.withLightBlock(0);
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		return world.getBlockType(tilePos.down(new TilePos())).solid();
	}

	@Override
	public void onPlacedByMob(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, @NotNull Mob mob, double xHit, double yHit) {
		Direction dir = mob.getHorizontalPlacementDirection(side);
		// Unlike the game's rails, which link to neighbouring rails and curve or slope, this stub
		// only sets a straight run from the placer's facing.
		world.setBlockDataNotify(tilePos, dir == Direction.EAST || dir == Direction.WEST ? 1 : 0);
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		checkStay(world, tilePos);
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}
}
