// Engine stand-in: lapis ore.
package net.minecraft.core.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DyeColor;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreLapis extends BlockLogicOre {
	/** The ore block to place in place of each host rock (filled by Blocks). */
	public static final Map<Block<?>, Block<?>> variantMap = new HashMap<>();

	public BlockLogicOreLapis(@NotNull Block<?> block) {
		super(block, () -> new ItemStack(Items.DYE, 4, DyeColor.BLUE.itemMeta), 4);
	}
}
