// Engine stand-in: the guidebook's search page: the shared search field, and per searchable section how many pages match (a click opens them).
package net.minecraft.client.gui.guidebook.search;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.TextFieldElement;
import net.minecraft.client.gui.guidebook.GuidebookPage;
import net.minecraft.client.gui.guidebook.GuidebookPageManager;
import net.minecraft.client.gui.guidebook.GuidebookSection;
import net.minecraft.client.gui.guidebook.GuidebookSections;
import net.minecraft.client.gui.guidebook.ScreenGuidebook;
import net.minecraft.client.gui.guidebook.SearchableGuidebookSection;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.core.data.registry.recipe.SearchQuery;
import net.minecraft.core.lang.I18n;

public class GuidebookPageSearch extends GuidebookPage {
	/** The search text: "r:" recipes making, "u:" recipes using, a trailing "!" for whole names. Editing it narrows the pages. */
	public static final TextFieldElement searchField = new TextFieldElement(null, Minecraft.getMinecraft().font, 0, 0, 142, 16, "", I18n.getInstance().translateKey("guidebook.search.placeholder"));

	static {
		searchField.setTextChangeListener(field -> {
			GuidebookPageManager.searchQuery = field.getText().isEmpty() ? null : SearchQuery.resolve(field.getText());
			ScreenGuidebook.getPageManager().updatePages();
		});
	}

	public GuidebookPageSearch(GuidebookSection section) {
		super(section);
	}

	/** Searches for the query and turns to the first section with results. */
	public static void search(String query) {
		searchField.setText(query);
		GuidebookPageManager manager = ScreenGuidebook.getPageManager();
		for (GuidebookSection section : GuidebookSections.getSectionList()) {
			if (section instanceof SearchableGuidebookSection searchable && !searchable.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
				manager.setCurrentPage(manager.getSectionIndex(section), true);
				return;
			}
		}
	}

	@Override
	protected void renderForeground(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
		drawStringNoShadow(sr, I18n.getInstance().translateKey("guidebook.section.search"), x + 8, y + 8, 0x000000);
		searchField.xPosition = x + 8;
		searchField.yPosition = y + 20;
		searchField.drawTextBox();
		if (GuidebookPageManager.searchQuery == null) return;
		int line = 0;
		for (GuidebookSection section : GuidebookSections.getSectionList()) {
			if (!(section instanceof SearchableGuidebookSection searchable)) continue;
			int lineY = y + 44 + line++ * 12;
			boolean hovered = mouseX >= x + 8 && mouseX < x + 150 && mouseY >= lineY - 2 && mouseY < lineY + 10;
			String text = I18n.getInstance().translateKey(section.getTranslationKey()) + ": " + searchable.searchPages(GuidebookPageManager.searchQuery).size();
			drawStringNoShadow(sr, text, x + 8, lineY, hovered ? 0x2040C0 : 0x404040);
		}
	}

	@Override
	public void onMouseDown(int x, int y, int mouseX, int mouseY, int button) {
		searchField.mouseClicked(mouseX, mouseY, button);
		if (GuidebookPageManager.searchQuery == null || mouseX < x + 8 || mouseX >= x + 150) return;
		int line = 0;
		for (GuidebookSection section : GuidebookSections.getSectionList()) {
			if (!(section instanceof SearchableGuidebookSection)) continue;
			int lineY = y + 44 + line++ * 12;
			if (mouseY >= lineY - 2 && mouseY < lineY + 10) {
				GuidebookPageManager manager = ScreenGuidebook.getPageManager();
				manager.setCurrentPage(manager.getSectionIndex(section), true);
			}
		}
	}

	@Override
	public boolean keyTyped(char c, int key, int x, int y, int mouseX, int mouseY) {
		if (!searchField.isFocused) return false;
		searchField.textboxKeyTyped(c, key);
		return true;
	}

	@Override
	public void onTick() {
		searchField.updateCursorCounter();
	}
}
