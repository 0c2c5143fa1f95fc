// Engine stand-in: the guidebook's search section: one page with the search field.
package net.minecraft.client.gui.guidebook.search;

import java.util.List;

import net.minecraft.client.gui.guidebook.GuidebookPage;
import net.minecraft.client.gui.guidebook.GuidebookSection;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

public class GuidebookSectionSearch extends GuidebookSection {
	private final List<GuidebookPage> pages = List.of(new GuidebookPageSearch(this));

	public GuidebookSectionSearch() {
		super("guidebook.section.search", new ItemStack(Items.BOOK), 0x404040, 0xC0C0C0);
	}

	@Override
	public List<GuidebookPage> getPages() {
		return this.pages;
	}

	@Override
	public List<Index> getIndices() {
		return List.of();
	}
}
