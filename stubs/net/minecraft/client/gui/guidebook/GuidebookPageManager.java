// Engine stand-in: the guidebook's pages in section order (narrowed by the search query), shown as spreads of two, with history.
package net.minecraft.client.gui.guidebook;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.data.registry.recipe.SearchQuery;

public class GuidebookPageManager {
	/** The search in force; null shows every page. */
	public static SearchQuery searchQuery = null;
	private final List<GuidebookPage> pages = new ArrayList<>();
	private final Map<GuidebookSection, Integer> sectionStarts = new IdentityHashMap<>();
	private final Deque<Integer> back = new ArrayDeque<>(), forward = new ArrayDeque<>();
	/** Index of the left page; always even. */
	private int current;

	public GuidebookPageManager() {
		updatePages();
	}

	/** Rebuilds the page list from the sections, searchable ones narrowed by searchQuery. */
	public void updatePages() {
		GuidebookSections.init();
		this.pages.clear();
		this.sectionStarts.clear();
		for (GuidebookSection section : GuidebookSections.getSectionList()) {
			this.sectionStarts.put(section, this.pages.size());
			if (searchQuery != null && section instanceof SearchableGuidebookSection searchable) {
				this.pages.addAll(searchable.searchPages(searchQuery));
			} else {
				this.pages.addAll(section.getPages());
			}
		}
		this.current = clamp(this.current);
	}

	private int clamp(int index) {
		return Math.max(0, Math.min(index, this.pages.size() - 1)) & ~1;
	}

	public GuidebookPage getLeftPage() {
		return this.current < this.pages.size() ? this.pages.get(this.current) : null;
	}

	public GuidebookPage getRightPage() {
		return this.current + 1 < this.pages.size() ? this.pages.get(this.current + 1) : null;
	}

	/** Turns to the spread holding the page with this index. */
	public void setCurrentPage(int index, boolean addToHistory) {
		int target = clamp(index);
		if (target == this.current) return;
		if (addToHistory) {
			this.back.push(this.current);
			this.forward.clear();
		}
		this.current = target;
	}

	public void offsetPage(int offset) {
		setCurrentPage(this.current + offset, true);
	}

	public boolean hasPreviousPage() {
		return this.current > 0;
	}

	public boolean hasNextPage() {
		return this.current + 2 < this.pages.size();
	}

	public void goBack() {
		if (this.back.isEmpty()) return;
		this.forward.push(this.current);
		this.current = clamp(this.back.pop());
	}

	public void goForward() {
		if (this.forward.isEmpty()) return;
		this.back.push(this.current);
		this.current = clamp(this.forward.pop());
	}

	/** Index of the section's first page in the current list. */
	public int getSectionIndex(GuidebookSection section) {
		return this.sectionStarts.getOrDefault(section, this.current);
	}

	/** The page's number, counted from 1; 0 when it is not in the current list. */
	public int getPageIndex(GuidebookPage page) {
		for (int i = 0; i < this.pages.size(); i++) {
			if (this.pages.get(i) == page) return i + 1;
		}
		return 0;
	}

	public GuidebookSection getCurrentSection() {
		GuidebookPage page = getLeftPage() != null ? getLeftPage() : getRightPage();
		return page != null ? page.getSection() : null;
	}
}
