// Engine stand-in: a furnace recipe (one input symbol, one output stack).
package net.minecraft.core.data.registry.recipe.entry;

import net.minecraft.core.data.registry.recipe.RecipeEntryBase;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class RecipeEntryFurnace extends RecipeEntryBase<RecipeSymbol, ItemStack, Void> {
	public RecipeEntryFurnace(RecipeSymbol input, ItemStack output) {
		super(input, output, null);
	}

	public boolean matches(@Nullable ItemStack stack) {
		return input.matches(stack);
	}
}
