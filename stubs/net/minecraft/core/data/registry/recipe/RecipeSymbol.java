// Engine stand-in: one recipe input: an exact stack (item and metadata) or a named item group.
package net.minecraft.core.data.registry.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class RecipeSymbol {
	private final @Nullable ItemStack stack;
	private final @Nullable String itemGroup;

	public RecipeSymbol(ItemStack stack) {
		this.stack = stack;
		this.itemGroup = null;
	}

	public RecipeSymbol(String itemGroup) {
		this.stack = null;
		this.itemGroup = itemGroup;
	}

	public @Nullable String getItemGroup() {
		return itemGroup;
	}

	/** The stacks this symbol stands for (copies). */
	public List<ItemStack> resolve() {
		List<ItemStack> list = new ArrayList<>();
		if (itemGroup == null) {
			list.add(stack.copy());
			return list;
		}
		List<ItemStack> group = Registries.ITEM_GROUPS.getItem(itemGroup);
		if (group != null) for (ItemStack s : group) list.add(s.copy());
		return list;
	}

	/** The stack is one this symbol stands for: same item and metadata. */
	public boolean matches(@Nullable ItemStack other) {
		if (other == null) return false;
		for (ItemStack s : resolve()) {
			if (s.itemID == other.itemID && s.getMetadata() == other.getMetadata()) return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return itemGroup != null ? itemGroup : String.valueOf(stack);
	}
}
