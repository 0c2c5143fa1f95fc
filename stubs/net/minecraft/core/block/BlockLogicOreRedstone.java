// Engine stand-in: redstone ore.
package net.minecraft.core.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreRedstone extends BlockLogicOre {
	/** The ore block to place in place of each host rock (filled by Blocks). */
	public static final Map<Block<?>, Block<?>> variantMap = new HashMap<>();

	public BlockLogicOreRedstone(@NotNull Block<?> block) {
		super(block, () -> new ItemStack(Items.DUST_REDSTONE, 4), 1);
	}
}
