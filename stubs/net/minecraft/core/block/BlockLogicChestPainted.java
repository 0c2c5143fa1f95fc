// Engine stand-in: the painted chest; data bits 4-7 hold the paint colour (the dye colour's ordinal).
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicChestPainted extends BlockLogicChest {
	public BlockLogicChestPainted(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	@Override
	public void setColor(@NotNull World world, @NotNull TilePosc tilePos, @NotNull DyeColor color) {
		world.setBlockDataNotify(tilePos, (world.getBlockData(tilePos) & 0xF) | (color.ordinal() << 4));
	}

	@Override
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		return new ItemStack[] { new ItemStack(block, 1, data & 0xF0) };
	}
}
