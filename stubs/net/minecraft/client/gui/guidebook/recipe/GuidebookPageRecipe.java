// Engine stand-in: a guidebook page of recipes, one row each: inputs, an arrow, outputs; a click on an item looks up its recipes (left) or uses (right).
package net.minecraft.client.gui.guidebook.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ItemElement;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.guidebook.GuidebookPage;
import net.minecraft.client.gui.guidebook.GuidebookSection;
import net.minecraft.client.gui.guidebook.SlotGuidebook;
import net.minecraft.client.gui.guidebook.search.GuidebookPageSearch;
import net.minecraft.client.option.enums.DescriptionPromptEnum;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.data.registry.recipe.RecipeEntryBase;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.item.ItemStack;

public class GuidebookPageRecipe extends GuidebookPage {
	static final int CONTENT_HEIGHT = 186, OUTPUTS_PER_LINE = 5;
	private static ItemElement itemElement;
	private static TooltipElement tooltipElement;
	private final List<RecipeEntryBase<?, ?, ?>> recipes;
	private final List<SlotGuidebook> slots = new ArrayList<>();
	private final List<int[]> arrows = new ArrayList<>();
	private int ticks;

	public GuidebookPageRecipe(GuidebookSection section, List<RecipeEntryBase<?, ?, ?>> recipes) {
		super(section);
		this.recipes = recipes;
		int y = 10;
		for (RecipeEntryBase<?, ?, ?> recipe : recipes) {
			int x = 8;
			for (RecipeSymbol symbol : GuidebookSectionRecipe.getInputSymbols(recipe)) {
				this.slots.add(new SlotGuidebook(this.slots.size(), x, y, symbol, false, recipe));
				x += 20;
			}
			this.arrows.add(new int[] { x + 2, y + 4 });
			x += 22;
			List<ItemStack> outputs = GuidebookSectionRecipe.getOutputs(recipe);
			for (int i = 0; i < outputs.size(); i++) {
				this.slots.add(new SlotGuidebook(this.slots.size(), x + i % OUTPUTS_PER_LINE * 20, y + i / OUTPUTS_PER_LINE * 20, new RecipeSymbol(outputs.get(i)), false, recipe).setAsOutput());
			}
			y += getRowHeight(recipe);
		}
	}

	static int getRowHeight(RecipeEntryBase<?, ?, ?> recipe) {
		int lines = Math.max(1, (GuidebookSectionRecipe.getOutputs(recipe).size() + OUTPUTS_PER_LINE - 1) / OUTPUTS_PER_LINE);
		return lines * 20 + 4;
	}

	public List<RecipeEntryBase<?, ?, ?>> getRecipes() {
		return this.recipes;
	}

	private SlotGuidebook getHoveredSlot(int x, int y, int mouseX, int mouseY) {
		for (SlotGuidebook slot : this.slots) {
			if (mouseX >= x + slot.x - 1 && mouseX < x + slot.x + 17 && mouseY >= y + slot.y - 1 && mouseY < y + slot.y + 17) return slot;
		}
		return null;
	}

	@Override
	protected void renderForeground(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
		if (itemElement == null) {
			itemElement = new ItemElement(Minecraft.getMinecraft());
			tooltipElement = new TooltipElement(Minecraft.getMinecraft());
		}
		SlotGuidebook hovered = getHoveredSlot(x, y, mouseX, mouseY);
		for (int[] arrow : this.arrows) drawStringNoShadow(sr, "->", x + arrow[0], y + arrow[1], 0x404040);
		for (SlotGuidebook slot : this.slots) {
			drawSlot(x + slot.x - 1, y + slot.y - 1, -1);
			GLRenderer.pushFrame();
			GLRenderer.modelM4f().translate(0, 0, 50);
			itemElement.render(slot.getItemStack(), x + slot.x, y + slot.y, slot == hovered, slot);
			GLRenderer.popFrame();
		}
	}

	@Override
	protected void renderOverlay(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
		SlotGuidebook hovered = getHoveredSlot(x, y, mouseX, mouseY);
		if (hovered == null || !hovered.hasItem()) return;
		String text = tooltipElement.getTooltipText(hovered.getItemStack(), DescriptionPromptEnum.showDescription(), hovered);
		if (!text.isEmpty()) tooltipElement.render(text, mouseX, mouseY, 8, -8);
	}

	@Override
	public void onMouseDown(int x, int y, int mouseX, int mouseY, int button) {
		SlotGuidebook hovered = getHoveredSlot(x, y, mouseX, mouseY);
		if (hovered == null || !hovered.hasItem() || button > 1) return;
		GuidebookPageSearch.search((button == 0 ? "r:" : "u:") + hovered.getItemStack().getDisplayName() + "!");
	}

	/** Group inputs show another member every second. */
	@Override
	public void onTick() {
		if (++this.ticks % 20 == 0) {
			for (SlotGuidebook slot : this.slots) slot.showRandomItem();
		}
	}
}
