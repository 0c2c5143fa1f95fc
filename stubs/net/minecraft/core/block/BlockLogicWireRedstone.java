// Engine stand-in: redstone wire; its data is the power (0-15) taken from signal sources and neighbouring wire.
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicWireRedstone extends BlockLogic {
	public BlockLogicWireRedstone(@NotNull Block<?> block) {
		super(block, Materials.DECORATION);
		setBlockBounds(0.0, 0.0, 0.0, 1.0, 0.0625, 1.0);
		block.withLightBlock(0);
	}

	/** The wire reaching into this neighbour on the given side connects to it. */
	public static boolean shouldConnectTo(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		Block<?> b = source.getBlockType(tilePos);
		return b.getLogic() instanceof BlockLogicWireRedstone || (b != Blocks.AIR && b.isSignalSource());
	}

	/** A wire one block up or down beside this one connects over the edge. */
	public static boolean shouldConnectToDiagonal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side, @NotNull Side side2) {
		return source.getBlockType(tilePos).getLogic() instanceof BlockLogicWireRedstone;
	}


	private int wirePower(World world, TilePosc pos) {
		return world.getBlockType(pos) == block ? world.getBlockData(pos) : 0;
	}

	/** Takes 15 from a signal reaching it (not from wire), else the strongest neighbouring wire less one. */
	private void updatePower(World world, TilePosc tilePos) {
		int power = 0;
		TilePos q = new TilePos();
		for (Direction dir : Direction.directions) {
			if (world.getBlockType(tilePos.add(dir, q)) != block && world.isSignalFrom(tilePos, dir)) {
				power = 15;
				break;
			}
		}
		if (power < 15) {
			TilePos up = tilePos.up(new TilePos());
			boolean upFree = !world.getBlockType(up).solid();
			for (Direction dir : Direction.HORIZONTAL) {
				TilePos n = tilePos.add(dir, new TilePos());
				power = Math.max(power, wirePower(world, n) - 1);
				if (!world.getBlockType(n).solid()) power = Math.max(power, wirePower(world, n.down(new TilePos())) - 1);
				else if (upFree) power = Math.max(power, wirePower(world, n.up(new TilePos())) - 1);
			}
		}
		if (power != world.getBlockData(tilePos)) {
			world.setBlockDataNotify(tilePos, power);
			TilePos down = tilePos.down(new TilePos());
			world.notifyBlocksOfNeighborChange(down, block);
			world.notifyBlocksOfNeighborChange(tilePos.up(new TilePos()), block);
		}
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		return world.getBlockType(tilePos.down(new TilePos())).solid();
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		updatePower(world, tilePos);
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> neighbor) {
		if (checkStay(world, tilePos)) updatePower(world, tilePos);
	}

	@Override
	public boolean isSignalSource() {
		return true;
	}

	/** Powered wire gives a weak signal to the block it lies on and to its sides (side: from the receiver toward the wire). */
	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		return source.getBlockData(tilePos) > 0 && side != Side.BOTTOM;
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
