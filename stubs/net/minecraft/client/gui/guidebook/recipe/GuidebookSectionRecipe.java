// Engine stand-in: a guidebook section listing the registered recipes of one kind, a few per page; searchable by item name.
package net.minecraft.client.gui.guidebook.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.gui.guidebook.GuidebookPage;
import net.minecraft.client.gui.guidebook.SearchableGuidebookSection;
import net.minecraft.core.WeightedRandomBag;
import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.data.registry.recipe.RecipeEntryBase;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.data.registry.recipe.SearchQuery;
import net.minecraft.core.item.ItemStack;

public class GuidebookSectionRecipe extends SearchableGuidebookSection {
	private final List<RecipeEntryBase<?, ?, ?>> recipes = new ArrayList<>();
	private final List<GuidebookPage> pages;
	private final List<Index> indices = new ArrayList<>();
	private String lastQuery;
	private List<GuidebookPage> lastResult;

	public GuidebookSectionRecipe(String translationKey, ItemStack tabIcon, int backgroundColor, int foregroundColor, Predicate<RecipeEntryBase<?, ?, ?>> filter) {
		super(translationKey, tabIcon, backgroundColor, foregroundColor);
		for (RecipeEntryBase<?, ?, ?> recipe : Registries.RECIPES.getItems()) {
			if (filter.test(recipe)) this.recipes.add(recipe);
		}
		this.pages = paginate(this.recipes);
		for (GuidebookPage page : this.pages) {
			for (RecipeEntryBase<?, ?, ?> recipe : ((GuidebookPageRecipe) page).getRecipes()) {
				List<ItemStack> out = getOutputs(recipe);
				this.indices.add(new Index(out.isEmpty() ? recipe.toString() : out.get(0).getDisplayName(), page));
			}
		}
	}

	private List<GuidebookPage> paginate(List<RecipeEntryBase<?, ?, ?>> list) {
		List<GuidebookPage> result = new ArrayList<>();
		List<RecipeEntryBase<?, ?, ?>> page = new ArrayList<>();
		int height = 0;
		for (RecipeEntryBase<?, ?, ?> recipe : list) {
			int rowHeight = GuidebookPageRecipe.getRowHeight(recipe);
			if (height + rowHeight > GuidebookPageRecipe.CONTENT_HEIGHT && !page.isEmpty()) {
				result.add(new GuidebookPageRecipe(this, page));
				page = new ArrayList<>();
				height = 0;
			}
			page.add(recipe);
			height += rowHeight;
		}
		if (!page.isEmpty()) result.add(new GuidebookPageRecipe(this, page));
		return result;
	}

	@Override
	public List<GuidebookPage> getPages() {
		return this.pages;
	}

	@Override
	public List<Index> getIndices() {
		return this.indices;
	}

	/** Recipes making (r:), using (u:) or either with (no prefix) an item whose name matches; the last search is kept. */
	@Override
	public List<GuidebookPage> searchPages(SearchQuery query) {
		if (query.rawQuery.equals(this.lastQuery)) return this.lastResult;
		List<RecipeEntryBase<?, ?, ?>> found = new ArrayList<>();
		for (RecipeEntryBase<?, ?, ?> recipe : this.recipes) {
			SearchQuery.SearchMode mode = query.query.getLeft();
			boolean match = mode != SearchQuery.SearchMode.USAGE && anyMatches(query, getOutputs(recipe));
			match |= mode != SearchQuery.SearchMode.RECIPE && anyMatches(query, getInputs(recipe));
			if (match) found.add(recipe);
		}
		this.lastQuery = query.rawQuery;
		this.lastResult = paginate(found);
		return this.lastResult;
	}

	private static boolean anyMatches(SearchQuery query, List<ItemStack> stacks) {
		for (ItemStack stack : stacks) {
			if (query.matches(stack.getDisplayName())) return true;
		}
		return false;
	}

	/** The input symbols: one, or an array of them. */
	public static List<RecipeSymbol> getInputSymbols(RecipeEntryBase<?, ?, ?> recipe) {
		List<RecipeSymbol> symbols = new ArrayList<>();
		if (recipe.getInput() instanceof RecipeSymbol symbol) symbols.add(symbol);
		if (recipe.getInput() instanceof RecipeSymbol[] array) symbols.addAll(List.of(array));
		return symbols;
	}

	public static List<ItemStack> getInputs(RecipeEntryBase<?, ?, ?> recipe) {
		List<ItemStack> stacks = new ArrayList<>();
		for (RecipeSymbol symbol : getInputSymbols(recipe)) stacks.addAll(symbol.resolve());
		return stacks;
	}

	/** The output stack, or each item a weighted loot bag can give. */
	public static List<ItemStack> getOutputs(RecipeEntryBase<?, ?, ?> recipe) {
		List<ItemStack> stacks = new ArrayList<>();
		if (recipe.getOutput() instanceof ItemStack stack) stacks.add(stack);
		if (recipe.getOutput() instanceof WeightedRandomBag<?> bag) {
			for (WeightedRandomBag.Entry<?> entry : bag.getEntries()) {
				if (entry.object instanceof WeightedRandomLootObject loot) stacks.add(loot.getDefinedItemStack());
				if (entry.object instanceof ItemStack stack) stacks.add(stack);
			}
		}
		return stacks;
	}
}
