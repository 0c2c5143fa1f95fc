/*
 * Detector rail that powers redstone while a minecart is on it, with bit 8 of the block data as
 * the powered flag that both signal methods read. A collision turns an unpowered rail on. After
 * that, scheduled ticks re-check the tile every tickDelay() ticks and turn it off once no cart
 * remains.
 */
package net.minecraft.core.block;

import java.util.List;
import java.util.Random;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBd;

public class BlockLogicRailDetector extends BlockLogicRail {
	public BlockLogicRailDetector(@NotNull Block<?> block) {
		super(block, true);
		// Ticking is enabled so the updates scheduled in checkForMinecart reach updateTick.
		block.setTicking(true);
	}

	@Override
	public int tickDelay() {
		return 20;
	}

	@Override
	public boolean isSignalSource() {
		return true;
	}

	@Override
	public void onEntityCollision(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
		if (world.isClientSide)
			return;
		int meta = world.getBlockData(tilePos);

		// Only an unpowered rail reacts to collisions; while powered, the scheduled tick alone
		// decides when it turns off.
		if ((meta & 8) == 0) {
			checkForMinecart(world, tilePos, meta);
		}
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
		if (world.isClientSide)
			return;
		int meta = world.getBlockData(tilePos);

		// A scheduled tick only matters for a powered rail, since its job is to turn the rail off.
		if ((meta & 8) != 0) {
			checkForMinecart(world, tilePos, meta);
		}
	}

	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		return (source.getBlockData(tilePos) & 8) != 0;
	}

	@Override
	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		if ((world.getBlockData(tilePos) & 8) == 0) {
			return false;
		} else {
			// Direct power is reported only for the TOP side, while weak power is reported for
			// every side.
			return side == Side.TOP;
		}
	}

	// Bit 8 of the block data marks the rail as powered
	private void checkForMinecart(@NotNull World world, @NotNull TilePosc tilePos, int data) {
		boolean isPowered = (data & 8) != 0;
		boolean minecartPresent = false;
		float offset = 0.125F;
		// The search box is inset by 0.125 on each face, so a rail at x=10 checks 10.125 to
		// 10.875.
		List<EntityMinecart> minecarts = world.getEntitiesWithinAABB(EntityMinecart.class, new AABBd(tilePos.x() + offset, tilePos.y() + offset, tilePos.z() + offset, tilePos.x() + 1 - offset, tilePos.y() + 1 - offset, tilePos.z() + 1 - offset));
		if (!minecarts.isEmpty()) {
			minecartPresent = true;
		}

		if (minecartPresent && !isPowered) {
			world.setBlockDataNotify(tilePos, data | 8);
			world.notifyBlocksOfNeighborChange(tilePos, block);
			// Neighbours of the tile below are notified as well as neighbours of the rail itself.
			world.notifyBlocksOfNeighborChange(tilePos.down(new TilePos()), block);
			world.markBlockDirty(tilePos);
		} else if (!minecartPresent && isPowered) {
			// Masking with -9 clears only bit 8, so data 13 becomes 5.
			world.setBlockDataNotify(tilePos, data & -9);
			world.notifyBlocksOfNeighborChange(tilePos, block);
			world.notifyBlocksOfNeighborChange(tilePos.down(new TilePos()), block);
			world.markBlockDirty(tilePos);
		}

		// While a cart stays, the check repeats; if no cart is found, nothing is scheduled and
		// only a later collision wakes the rail.
		if (minecartPresent) {
			world.scheduleBlockUpdate(tilePos, block, tickDelay());
		}
	}
}
