/*
 * Implements cactus behaviour: growth on ticks and bonemeal, whether it may stay where it is, and
 * contact damage. Random ticks raise a per-block counter in the block data, and when it passes 15
 * a new cactus is placed on top. Placement and every neighbour change run the same canStay check,
 * which breaks the block if it fails.
 */
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.block.support.PartialSupport;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.entity.vehicle.EntityBoat;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.IBonemealable;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicCactus extends BlockLogic implements IBonemealable {
	public BlockLogicCactus(@NotNull Block<?> block) {
		super(block, Materials.CACTUS);
		block.setTicking(true);
		// One sixteenth is trimmed from each horizontal side, so the bounds run from 0.0625 to
		// 0.9375 on X and Z and are full height.
		float indent = 0.0625f;
		setBlockBounds(indent, 0.0F, indent, 1.0F - indent, 1.0F, 1.0F - indent);
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		// The changed-block argument is not read by onNeighborChanged, so AIR only fills the
		// parameter.
		onNeighborChanged(world, tilePos, Blocks.AIR);
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
		TilePos queryPos = new TilePos();
		if (world.isAirBlock(tilePos.add(Direction.UP, queryPos))) {
			// Count the cactus blocks below to get the height of the stack
			int cactusHeight;
			// The count starts at 1 for this block and goes down while cactus continues; with two
			// cactus below, the loop stops at cactusHeight = 3.
			for (cactusHeight = 1; world.getBlockType(tilePos.sub(0, cactusHeight, 0, queryPos)) == block; ++cactusHeight) {
			}
			// Only a cactus with at most one cactus below it ticks upward, so natural growth
			// builds stacks of at most three.
			if (cactusHeight < 3) {
				int data = world.getBlockData(tilePos);
				// The counter runs from 0 to 15, so growth takes 16 updates: on the sixteenth, a
				// block is placed above and the counter goes back to 0.
				if (data == 15) {
					world.setBlockTypeNotify(tilePos.add(Direction.UP, queryPos), block);
					world.setBlockDataNotify(tilePos, 0);
				} else {
					world.setBlockDataNotify(tilePos, data + 1);
				}
			}
		}
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	/**
	 * Walks up past the cactus column to the first other block and fills it only if it is air,
	 * with no height limit, unlike updateTick.
	 */
	private boolean growCactusOnTop(@NotNull World world, @NotNull TilePosc tilePos) {
		@NotNull TilePos offsetPos = new TilePos(tilePos);
		offsetPos.y = tilePos.y() + 1;

		while (world.getBlockType(offsetPos) == block) {
			offsetPos.y++;
		}

		if (world.isAirBlock(offsetPos)) {
			world.setBlockTypeNotify(offsetPos, block);
			return true;
		}

		return false;
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}


	@Override
	public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		if (side.isVertical()) {
			return PartialSupport.INSTANCE.center();
		} else {
			return PartialSupport.INSTANCE;
		}
	}

	@Override
	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		if (!super.canPlaceAt(world, tilePos)) {
			return false;
		}
		return canStay(world, tilePos);
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		if (!canStay(world, tilePos)) {
			// The drop is made before the block is cleared, while the block data can still be
			// read.
			dropWithCause(world, EnumDropCause.WORLD, tilePos, world.getBlockData(tilePos), null, null);
			world.setBlockTypeNotify(tilePos, Blocks.AIR);
		}
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		TilePos queryPos = new TilePos();
		// Any solid block on a horizontal side stops the cactus from staying, whatever is below
		// it.
		if (world.getBlockMaterial(tilePos.add(Direction.WEST, queryPos)).isSolid()) {
			return false;
		} else if (world.getBlockMaterial(tilePos.add(Direction.EAST, queryPos)).isSolid()) {
			return false;
		} else if (world.getBlockMaterial(tilePos.add(Direction.NORTH, queryPos)).isSolid()) {
			return false;
		} else if (world.getBlockMaterial(tilePos.add(Direction.SOUTH, queryPos)).isSolid()) {
			return false;
		} else {
			return world.getBlockType(tilePos.add(Direction.DOWN, queryPos)).hasTag(BlockTags.GROWS_CACTI);
		}
	}

	@Override
	public void onEntityCollision(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
		// Only mobs, minecarts and boats take 1 point of damage, with no source entity.
		if (entity instanceof Mob || entity instanceof EntityMinecart || entity instanceof EntityBoat) {
			entity.hurt(null, 1, DamageType.COMBAT);
		}
	}

	@Override
	public boolean onBonemealUsed(@NotNull ItemStack itemStack, @Nullable Player player, @NotNull World world, @NotNull TilePosc tilePos,
								  @NotNull Side side, double xHit, double yHit) {
		if (!world.isClientSide) {
			if (growCactusOnTop(world, tilePos)) {
				itemStack.consumeItem(player);
			}
		}
		// Returns true even on the client or when growth failed; the item is only used up when a
		// block was actually placed.
		return true;
	}

}
