// Engine stand-in: a trommel recipe (one input symbol, a weighted bag of loot).
package net.minecraft.core.data.registry.recipe.entry;

import net.minecraft.core.WeightedRandomBag;
import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.data.registry.recipe.RecipeEntryBase;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class RecipeEntryTrommel extends RecipeEntryBase<RecipeSymbol, WeightedRandomBag<WeightedRandomLootObject>, Void> {
	public RecipeEntryTrommel(RecipeSymbol input, WeightedRandomBag<WeightedRandomLootObject> output) {
		super(input, output, null);
	}

	public boolean matches(@Nullable ItemStack stack) {
		return input.matches(stack);
	}
}
