// Engine stand-in: a section of the guidebook: its tab (name, icon, colours), its pages and its index entries.
package net.minecraft.client.gui.guidebook;

import java.util.List;

import net.minecraft.core.item.ItemStack;

public abstract class GuidebookSection {
	private final String translationKey;
	private final ItemStack tabIcon;
	private final int backgroundColor, foregroundColor;

	public GuidebookSection(String translationKey, ItemStack tabIcon, int backgroundColor, int foregroundColor) {
		this.translationKey = translationKey;
		this.tabIcon = tabIcon;
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
	}

	public abstract List<GuidebookPage> getPages();

	public abstract List<Index> getIndices();

	public String getTranslationKey() {
		return this.translationKey;
	}

	public ItemStack getTabIcon() {
		return this.tabIcon;
	}

	public int getBackgroundColor() {
		return this.backgroundColor;
	}

	public int getForegroundColor() {
		return this.foregroundColor;
	}

	/** A named entry of the section and the page it is on. */
	public static class Index {
		private final String name;
		private final GuidebookPage page;

		public Index(String name, GuidebookPage page) {
			this.name = name;
			this.page = page;
		}

		public String getName() {
			return this.name;
		}

		public GuidebookPage getPage() {
			return this.page;
		}
	}
}
