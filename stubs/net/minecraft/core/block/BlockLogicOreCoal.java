// Engine stand-in: coal ore.
package net.minecraft.core.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreCoal extends BlockLogicOre {
	/** The ore block to place in place of each host rock (filled by Blocks). */
	public static final Map<Block<?>, Block<?>> variantMap = new HashMap<>();

	public BlockLogicOreCoal(@NotNull Block<?> block) {
		super(block, () -> new ItemStack(Items.COAL), 0);
	}
}
