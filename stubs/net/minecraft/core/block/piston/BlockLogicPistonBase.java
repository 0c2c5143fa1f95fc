// Engine stand-in: a piston; powered from a side other than its face it pushes up to pushLimit blocks one step and extends its head.
package net.minecraft.core.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicVeryRotatable;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

/** Data: bits 0-2 the side id it faces, bit 3 extended. */
public class BlockLogicPistonBase extends BlockLogicVeryRotatable {
	private final int pushLimit;

	public BlockLogicPistonBase(@NotNull Block<?> block, int pushLimit) {
		super(block, Materials.PISTON);
		this.pushLimit = pushLimit;
	}

	protected Block<?> head() {
		return Blocks.PISTON_HEAD;
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		update(world, tilePos);
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		update(world, tilePos);
	}

	private boolean isPowered(World world, TilePosc tilePos, Direction facing) {
		for (Direction dir : Direction.directions) {
			if (dir == facing) continue;
			if (world.isSignalFrom(tilePos, dir)) return true;
		}
		return false;
	}

	private void update(World world, TilePosc tilePos) {
		if (world.isClientSide || world.getBlockType(tilePos) != block) return;
		int data = world.getBlockData(tilePos);
		Direction facing = metaToDirection(data & 7);
		boolean powered = isPowered(world, tilePos, facing);
		boolean extended = (data & 8) != 0;
		if (powered && !extended && extend(world, tilePos, facing)) {
			world.setBlockDataNotify(tilePos, data | 8);
		} else if (!powered && extended) {
			TilePos headPos = tilePos.add(facing, new TilePos());
			if (world.getBlockType(headPos) == head()) {
				world.setBlockTypeDataNotify(headPos, Blocks.PISTON_MOVING, 0);
				world.setTileEntity(headPos, new TileEntityMovingPistonBlock(head().id(), data & 7, null, facing, false, true));
			}
			world.setBlockDataNotify(tilePos, data & 7);
		}
	}

	private static boolean canPush(Block<?> b) {
		return b.blockHardness >= 0 && b != Blocks.OBSIDIAN && !b.isEntityTile() && !(b.getLogic() instanceof BlockLogicPistonBase)
			&& !(b.getLogic() instanceof BlockLogicPistonHead) && b != Blocks.PISTON_MOVING;
	}

	private boolean extend(World world, TilePosc tilePos, Direction dir) {
		List<TilePos> line = new ArrayList<>();
		TilePos p = tilePos.add(dir, new TilePos());
		// This walk stops only at a replaceable block or at pushLimit, with no world top or bottom
		// bound, and the replaceable block it ends on is later overwritten without dropping
		// anything; the game's piston refuses to push past the world's height limits and drops the
		// block it replaces.
		while (!world.getBlockMaterial(p).isReplaceable()) {
			if (line.size() == pushLimit || !canPush(world.getBlockType(p))) return false;
			line.add(new TilePos(p));
			p = p.add(dir, new TilePos());
		}
		for (int i = line.size() - 1; i >= 0; i--) {
			TilePos from = line.get(i);
			TilePos to = from.add(dir, new TilePos());
			int id = world.getBlockType(from).id(), data = world.getBlockData(from);
			world.setBlockTypeDataNotify(to, Blocks.PISTON_MOVING, 0);
			world.setTileEntity(to, new TileEntityMovingPistonBlock(id, data, null, dir, true, false));
		}
		TilePos headPos = tilePos.add(dir, new TilePos());
		world.setBlockTypeDataNotify(headPos, Blocks.PISTON_MOVING, 0);
		world.setTileEntity(headPos, new TileEntityMovingPistonBlock(head().id(), directionToMeta(dir), null, dir, true, true));
		return true;
	}
}
