/*
 * A dead bush: a flower variant that grows on sand, scorched dirt or flower-growing blocks and
 * breaks into sticks.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicDeadBush extends BlockLogicFlower {
	public BlockLogicDeadBush(@NotNull  Block<?> block) {
		super(block);
		// The hitbox spans roughly 0.1 to 0.9 horizontally and is 0.8 high.
		this.setBlockBounds(0.09999999403953552, 0.0, 0.09999999403953552, 0.8999999761581421, 0.800000011920929, 0.8999999761581421);
	}

	@Override
	public boolean mayPlaceOn(@NotNull Block<?> block) {
		return block == Blocks.SAND || block == Blocks.DIRT_SCORCHED || block.hasTag(BlockTags.GROWS_FLOWERS);
	}

	@Override
	@NotNull
	public ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		// nextInt(3) gives 0–2 sticks, and a roll of 0 returns null, so nothing drops. The roll is
		// made even when silk touch or pick block returns the bush itself.
		int quantity = world.rand.nextInt(3);
		return switch (dropCause) {
			case SILK_TOUCH, PICK_BLOCK -> new ItemStack[]{new ItemStack(this)};
			default -> quantity == 0 ? null : new ItemStack[]{new ItemStack(Items.STICK, quantity)};
		};
	}
}
