// Engine stand-in: the recipe registry; keys are "<namespace>:<type>/<id>", so one id may name a recipe of each type.
package net.minecraft.core.data.registry.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.data.registry.Registry;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryBlastFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryFurnace;

public class RecipeRegistry extends Registry<RecipeEntryBase<?, ?, ?>> {
	public void register(String namespace, String type, String id, RecipeEntryBase<?, ?, ?> recipe) {
		recipe.key = namespace + ":" + type + "/" + id;
		register(recipe.key, recipe);
	}

	private <R> List<R> all(Class<R> type) {
		List<R> list = new ArrayList<>();
		for (RecipeEntryBase<?, ?, ?> r : getItems()) if (type.isInstance(r)) list.add(type.cast(r));
		return list;
	}

	public List<RecipeEntryFurnace> getAllFurnaceRecipes() {
		return all(RecipeEntryFurnace.class);
	}

	public List<RecipeEntryBlastFurnace> getAllBlastFurnaceRecipes() {
		return all(RecipeEntryBlastFurnace.class);
	}
}
