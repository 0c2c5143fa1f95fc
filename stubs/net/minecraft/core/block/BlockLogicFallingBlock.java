// Engine stand-in: a block (sand, gravel) that drops to the ground when nothing holds it.
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFallingBlock extends BlockLogic {
	/** Set while chunks are decorated; in the stand-in blocks always fall at once. */
	public static boolean fallInstantly = false;

	public BlockLogicFallingBlock(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	@Override
	public int tickDelay() {
		return 3;
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		world.scheduleBlockUpdate(tilePos, block, tickDelay());
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		world.scheduleBlockUpdate(tilePos, this.block, tickDelay());
	}

	private static boolean canFallInto(World world, TilePosc pos) {
		Material m = world.getBlockMaterial(pos);
		return m.isReplaceable() || m.isLiquid();
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
		if (world.getBlockType(tilePos) != block) return;
		TilePos target = new TilePos(tilePos);
		TilePos below = new TilePos();
		int minY = world.getWorldType().getMinY(world);
		while (target.y > minY && canFallInto(world, target.down(below))) target.y--;
		if (target.y == tilePos.y()) return;
		int data = world.getBlockData(tilePos);
		// Unlike the game, which spawns a falling-block entity unless fallInstantly is set, this
		// stub moves the block straight to where it lands.
		world.setBlockTypeNotify(tilePos, Blocks.AIR);
		world.setBlockTypeDataNotify(target, block, data);
	}
}
