// Engine stand-in: a blast furnace recipe (one or two input symbols, one output stack).
package net.minecraft.core.data.registry.recipe.entry;

import net.minecraft.core.data.registry.recipe.RecipeEntryBase;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class RecipeEntryBlastFurnace extends RecipeEntryBase<RecipeSymbol[], ItemStack, Void> {
	public RecipeEntryBlastFurnace(RecipeSymbol[] input, ItemStack output) {
		super(input, output, null);
	}

	/** The stack matches one of the inputs. */
	public boolean matches(@Nullable ItemStack stack) {
		for (RecipeSymbol s : input) if (s.matches(stack)) return true;
		return false;
	}
}
