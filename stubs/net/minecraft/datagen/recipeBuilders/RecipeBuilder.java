// Engine stand-in: builders that register furnace, blast furnace and trommel recipes into Registries.RECIPES.
package net.minecraft.datagen.recipeBuilders;

import net.minecraft.core.WeightedRandomBag;
import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.block.Block;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryBlastFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryTrommel;
import net.minecraft.core.item.ItemStack;

public class RecipeBuilder {
	public static FurnaceBuilder Furnace(String namespace) {
		return new FurnaceBuilder(namespace);
	}

	public static BlastFurnaceBuilder BlastFurnace(String namespace) {
		return new BlastFurnaceBuilder(namespace);
	}

	public static TrommelBuilder Trommel(String namespace) {
		return new TrommelBuilder(namespace);
	}

	public static class FurnaceBuilder {
		private final String namespace;
		private RecipeSymbol input;

		FurnaceBuilder(String namespace) {
			this.namespace = namespace;
		}

		public FurnaceBuilder setInput(ItemStack stack) {
			input = new RecipeSymbol(stack);
			return this;
		}

		public FurnaceBuilder setInput(String itemGroup) {
			input = new RecipeSymbol(itemGroup);
			return this;
		}

		public void create(String id, ItemStack output) {
			Registries.RECIPES.register(namespace, "furnace", id, new RecipeEntryFurnace(input, output));
		}
	}

	public static class BlastFurnaceBuilder {
		private final String namespace;
		private RecipeSymbol[] input;

		BlastFurnaceBuilder(String namespace) {
			this.namespace = namespace;
		}

		public BlastFurnaceBuilder setInput(ItemStack stack) {
			return setInput(new RecipeSymbol(stack));
		}

		public BlastFurnaceBuilder setInput(String itemGroup) {
			return setInput(new RecipeSymbol(itemGroup));
		}

		public BlastFurnaceBuilder setInput(ItemStack first, ItemStack second) {
			return setInput(new RecipeSymbol(first), new RecipeSymbol(second));
		}

		public BlastFurnaceBuilder setInput(RecipeSymbol... symbols) {
			input = symbols;
			return this;
		}

		public void create(String id, ItemStack output) {
			Registries.RECIPES.register(namespace, "blast_furnace", id, new RecipeEntryBlastFurnace(input, output));
		}
	}

	public static class TrommelBuilder {
		private final String namespace;
		private RecipeSymbol input;
		private final WeightedRandomBag<WeightedRandomLootObject> loot = new WeightedRandomBag<>();

		TrommelBuilder(String namespace) {
			this.namespace = namespace;
		}

		public TrommelBuilder setInput(Block<?> block) {
			input = new RecipeSymbol(new ItemStack(block));
			return this;
		}

		public TrommelBuilder setInput(String itemGroup) {
			input = new RecipeSymbol(itemGroup);
			return this;
		}

		public TrommelBuilder addEntry(WeightedRandomLootObject entry, double weight) {
			loot.addEntry(entry, weight);
			return this;
		}

		public void create(String id) {
			Registries.RECIPES.register(namespace, "trommel", id, new RecipeEntryTrommel(input, loot));
		}
	}
}
