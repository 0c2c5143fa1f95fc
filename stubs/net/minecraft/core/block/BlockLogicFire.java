// Engine stand-in: fire; it needs ground or something burnable beside it and burns out after a while.
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicFire extends BlockLogic {
	public BlockLogicFire(@NotNull Block<?> block) {
		super(block, Materials.FIRE);
		block.withLightBlock(0);
		block.setTicking(true);
	}

	/** Whether the block at this position catches fire. */
	public static boolean canBurn(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		return source.getBlockType(tilePos).getMaterial().isFlammable();
	}

	private static boolean hasBurnableNeighbor(World world, TilePosc tilePos) {
		TilePos q = new TilePos();
		for (Direction dir : Direction.directions) {
			if (canBurn(world, tilePos.add(dir, q))) return true;
		}
		return false;
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		return world.getBlockType(tilePos.down(new TilePos())).solid() || hasBurnableNeighbor(world, tilePos);
	}

	@Override
	public int tickDelay() {
		return 40;
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		if (!canStay(world, tilePos)) world.setBlockTypeNotify(tilePos, Blocks.AIR);
		else world.scheduleBlockUpdate(tilePos, block, tickDelay());
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		if (!canStay(world, tilePos)) world.setBlockTypeNotify(tilePos, Blocks.AIR);
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
		if (world.getBlockType(tilePos) != block) return;
		int age = world.getBlockData(tilePos);
		if (!canStay(world, tilePos) || age >= 15 || (!hasBurnableNeighbor(world, tilePos) && age > 3)) {
			world.setBlockTypeNotify(tilePos, Blocks.AIR);
			return;
		}
		// Unlike the game's fire, which may spread to flammable neighbours and burn them away,
		// this stub only ages the fire and never lights or removes other blocks.
		world.setBlockData(tilePos, age + 1 + rand.nextInt(3) / 2);
		if (!isRandomTick) world.scheduleBlockUpdate(tilePos, block, tickDelay() + rand.nextInt(10));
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
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		return null;
	}
}
