// Engine stand-in: a guidebook section whose pages can be narrowed to those matching a search.
package net.minecraft.client.gui.guidebook;

import java.util.List;

import net.minecraft.core.data.registry.recipe.SearchQuery;
import net.minecraft.core.item.ItemStack;

public abstract class SearchableGuidebookSection extends GuidebookSection {
	public SearchableGuidebookSection(String translationKey, ItemStack tabIcon, int backgroundColor, int foregroundColor) {
		super(translationKey, tabIcon, backgroundColor, foregroundColor);
	}

	public abstract List<GuidebookPage> searchPages(SearchQuery query);
}
