// Engine stand-in: a fluid block (still or flowing) that flows, decays and hardens, with the fluid's own rules from its Fluid.
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data: 0 is a source, 1-7 a flowing level (higher is lower), 8 and above a falling column. The flowing block's id is
 * the still block's id minus one.
 */
public class BlockLogicFluid extends BlockLogic {
	public final Fluid fluid;
	public final boolean still;

	public BlockLogicFluid(@NotNull Block<?> block, @NotNull Material material, @NotNull Fluid fluid, boolean still) {
		super(block, material);
		this.fluid = fluid;
		this.still = still;
		block.withLightBlock(material.isLiquid() ? 3 : 0);
		if (still && fluid.shouldTick()) block.setTicking(true);
	}

	/** The share of the block above the fluid's surface. */
	public static float getHeight(int data) {
		if (data >= 8) data = 0;
		return (data + 1) / 9.0F;
	}

	public static void fizz(@NotNull World world, @NotNull TilePosc tilePos) {
		for (int i = 0; i < 8; i++) {
			world.spawnParticle("largesmoke", tilePos.x() + Math.random(), tilePos.y() + 1.2, tilePos.z() + Math.random(), 0.0, 0.0, 0.0, 0);
		}
	}

	private Block<?> flowingBlock() {
		return still ? Blocks.getBlock(id() - 1) : block;
	}

	private Block<?> stillBlock() {
		return still ? block : Blocks.getBlock(id() + 1);
	}

	@Override
	public int tickDelay() {
		return fluid.tickDelay();
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	@Override
	public boolean isCollidable() {
		return false;
	}

	@Override
	public boolean canCollideCheck(int data, boolean includeLiquid) {
		return includeLiquid && data == 0;
	}

	@Override
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		return null;
	}

	@Override
	public void animationTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
		fluid.animationTick(this, world, tilePos, rand);
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		if (!checkForHarden(world, tilePos) && !still) world.scheduleBlockUpdate(tilePos, block, tickDelay());
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> neighbor) {
		if (checkForHarden(world, tilePos)) return;
		if (still) {
			world.setBlockTypeDataRaw(tilePos, flowingBlock(), world.getBlockData(tilePos));
			world.markBlockDirty(tilePos);
		}
		world.scheduleBlockUpdate(tilePos, flowingBlock(), tickDelay());
	}

	/** Meets another fluid beside or above: the fluid decides what it turns into. */
	private boolean checkForHarden(World world, TilePosc tilePos) {
		if (world.getBlockType(tilePos) != block) return false;
		TilePos q = new TilePos();
		for (Direction dir : new Direction[] { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP }) {
			Material m = world.getBlockMaterial(tilePos.add(dir, q));
			if (m.isLiquid() && m != material && fluid.checkForHarden(this, world, tilePos, m)) return true;
		}
		return false;
	}

	/** The data of this fluid at the position, or -1 when another block stands there. */
	private int fluidData(World world, TilePosc pos) {
		Block<?> b = world.getBlockType(pos);
		return b == flowingBlock() || b == stillBlock() ? world.getBlockData(pos) & 15 : -1;
	}

	private boolean canFlowInto(World world, TilePos pos) {
		Block<?> b = world.getBlockType(pos);
		if (b == flowingBlock() || b == stillBlock()) return false;
		Material m = b.getMaterial();
		return m != material && !m.blocksMotion() && fluid.canSpreadTo(this, world, pos, m);
	}

	private void flowInto(World world, TilePos pos, int data) {
		if (world.getBlockType(pos) != Blocks.AIR) fluid.onFlowIntoBlock(this, world, pos, world.getBlockData(pos));
		world.setBlockTypeDataNotify(pos, flowingBlock(), data);
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
		if (still) {
			if (fluid.shouldTick()) fluid.updateTickStill(this, world, tilePos, rand);
			return;
		}
		if (world.getBlockType(tilePos) != block) return;
		int data = world.getBlockData(tilePos) & 15;
		int decay = fluid.getFlowDecayMod(this, world, tilePos);
		TilePos q = new TilePos();
		if (data != 0) {
			int min = -1, sources = 0;
			for (Direction dir : Direction.HORIZONTAL) {
				int n = fluidData(world, tilePos.add(dir, q));
				if (n < 0) continue;
				if (n == 0) sources++;
				int depth = n >= 8 ? 0 : n;
				if (min < 0 || depth < min) min = depth;
			}
			int next = min < 0 ? -1 : min + decay;
			if (next >= 8) next = -1;
			int above = fluidData(world, tilePos.up(q));
			if (above >= 0) next = above >= 8 ? above : above + 8;
			if (sources >= 2 && fluid.canBecomeSource(this, world, tilePos, rand)) {
				TilePos down = tilePos.down(q);
				if (world.getBlockMaterial(down).isSolid() || fluidData(world, down) == 0) next = 0;
			}
			if (next != data) {
				if (next < 0) {
					world.setBlockTypeNotify(tilePos, Blocks.AIR);
					return;
				}
				data = next;
				world.setBlockDataNotify(tilePos, data);
				world.scheduleBlockUpdate(tilePos, block, tickDelay());
			} else {
				makeStill(world, tilePos, data);
			}
		} else {
			makeStill(world, tilePos, data);
		}
		TilePos below = tilePos.down(new TilePos());
		if (canFlowInto(world, below)) {
			flowInto(world, below, data >= 8 ? data : data + 8);
		} else if (data == 0 || world.getBlockMaterial(below).blocksMotion()) {
			int spread = data >= 8 ? 1 : data + decay;
			if (spread >= 8) return;
			// Unlike the game's flowing fluid, which prefers the sides that lead soonest to a
			// drop, this stub spreads to every open side alike.
			for (Direction dir : Direction.HORIZONTAL) {
				TilePos p = tilePos.add(dir, new TilePos());
				if (canFlowInto(world, p)) flowInto(world, p, spread);
			}
		}
	}

	private void makeStill(World world, TilePosc tilePos, int data) {
		world.setBlockTypeDataRaw(tilePos, stillBlock(), data);
		world.markBlockDirty(tilePos);
	}
}
