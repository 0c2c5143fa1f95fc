/*
 * Pumpkin block that acts as a redstone signal source facing one way. Placing or removing it
 * notifies the neighbour in every direction so nearby redstone re-reads its output. Weak and
 * direct signal checks both use the same facing test.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicPumpkinRedstone extends BlockLogicVeryRotatable {
	public BlockLogicPumpkinRedstone(@NotNull Block<?> block) {
		super(block, Materials.VEGETABLE);
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		// One position object is reused for every direction instead of allocating one per
		// neighbour.
		TilePos queryPos = new TilePos();
		for (Direction dir : Direction.directions) {
			world.notifyBlocksOfNeighborChange(tilePos.add(dir, queryPos), block);
		}
	}

	@Override
	public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
		TilePos queryPos = new TilePos();
		for (Direction dir : Direction.directions) {
			world.notifyBlocksOfNeighborChange(tilePos.add(dir, queryPos), block);
		}
	}

	@Override
	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		// Direct power follows exactly the same facing rule as weak power.
		return isEmittingSignal(world, tilePos, side);
	}

	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		// Block data holds a side id; the signal is reported only when the queried side is the
		// opposite of that side, so a single side is powered.
		Side mySide = Side.getSideById(source.getBlockData(tilePos));
		return mySide == side.getOpposite();
	}

	@Override
	public boolean isSignalSource() {
		return true;
	}

	@Override
	public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
		return 0;
	}
}
