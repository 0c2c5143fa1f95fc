// Engine stand-in: an ore; it drops its mineral unless silk touch or pick-block takes the block itself.
package net.minecraft.core.block;

import java.util.function.Supplier;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicOre extends BlockLogic {
	private final Supplier<ItemStack> drop;
	private final int extra;

	/** Drops the supplied stack plus up to extra more items. */
	public BlockLogicOre(@NotNull Block<?> block, Supplier<ItemStack> drop, int extra) {
		super(block, Materials.STONE);
		this.drop = drop;
		this.extra = extra;
	}

	@Override
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		if (dropCause == EnumDropCause.SILK_TOUCH || dropCause == EnumDropCause.PICK_BLOCK) return new ItemStack[] { new ItemStack(block) };
		if (dropCause == EnumDropCause.IMPROPER_TOOL) return null;
		ItemStack stack = drop.get();
		if (extra > 0) stack.stackSize += world.rand.nextInt(extra + 1);
		return new ItemStack[] { stack };
	}
}
