// Engine stand-in: a small plant that needs a fitting block below and breaks off without it.
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFlower extends BlockLogic {
	public BlockLogicFlower(@NotNull Block<?> block) {
		this(block, Materials.PLANT);
	}

	public BlockLogicFlower(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
		setBlockBounds(0.3, 0.0, 0.3, 0.7, 0.6, 0.7);
		block.withLightBlock(0);
	}

	public boolean mayPlaceOn(@NotNull Block<?> block) {
		return block.hasTag(BlockTags.GROWS_FLOWERS);
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		return mayPlaceOn(world.getBlockType(tilePos.down(new TilePos())));
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		checkStay(world, tilePos);
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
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
