// Engine stand-in: a block that faces any of the six sides; its data is the id of the side it faces.
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicVeryRotatable extends BlockLogic {
	public BlockLogicVeryRotatable(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	public static @NotNull Direction metaToDirection(int meta) {
		return Side.getSideById(meta).getDirection();
	}

	public static int directionToMeta(@NotNull Direction direction) {
		for (int id = 0; id < 6; id++) {
			if (Side.getSideById(id).getDirection() == direction) return id;
		}
		return 0;
	}

	/** Faces the placer: opposite the direction the placer looks along (up or down past 45 degrees of pitch). */
	@Override
	public void onPlacedByMob(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, @NotNull Mob mob, double xHit, double yHit) {
		Direction dir = mob.xRot > 45.0F ? Direction.DOWN : mob.xRot < -45.0F ? Direction.UP : mob.getHorizontalPlacementDirection(side);
		world.setBlockDataNotify(tilePos, directionToMeta(dir.getOpposite()));
	}

	@Override
	public void onPlacedOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		world.setBlockDataNotify(tilePos, directionToMeta(side.getDirection()));
	}
}
