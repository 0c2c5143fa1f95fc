// Engine stand-in: the guidebook's sections in tab order: search, the four recipe sections (from the recipe registry) and the mobs.
package net.minecraft.client.gui.guidebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.guidebook.mobs.GuidebookSectionMob;
import net.minecraft.client.gui.guidebook.recipe.GuidebookSectionRecipe;
import net.minecraft.client.gui.guidebook.search.GuidebookSectionSearch;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryBlastFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryTrommel;
import net.minecraft.core.item.ItemStack;

public final class GuidebookSections {
	private static final List<GuidebookSection> SECTIONS = new ArrayList<>();
	public static GuidebookSectionSearch SEARCH;
	public static GuidebookSectionRecipe CRAFTING, FURNACE, BLAST_FURNACE, TROMMEL;
	public static GuidebookSectionMob MOB;

	private GuidebookSections() {}

	/** Builds the sections the first time; the recipes must be registered by then. */
	public static void init() {
		if (!SECTIONS.isEmpty()) return;
		SEARCH = register(new GuidebookSectionSearch());
		CRAFTING = register(new GuidebookSectionRecipe("guidebook.section.crafting", new ItemStack(Blocks.PLANKS_OAK), 0x8F6B3D, 0xC4A071,
				r -> !(r instanceof RecipeEntryFurnace || r instanceof RecipeEntryBlastFurnace || r instanceof RecipeEntryTrommel)));
		FURNACE = register(new GuidebookSectionRecipe("guidebook.section.furnace", new ItemStack(Blocks.COBBLE_STONE), 0x5A5A5A, 0xA0A0A0, r -> r instanceof RecipeEntryFurnace));
		BLAST_FURNACE = register(new GuidebookSectionRecipe("guidebook.section.blast_furnace", new ItemStack(Blocks.BRICK_CLAY), 0x3D3D55, 0x8080A0, r -> r instanceof RecipeEntryBlastFurnace));
		TROMMEL = register(new GuidebookSectionRecipe("guidebook.section.trommel", new ItemStack(Blocks.GRAVEL), 0x6B4A2B, 0xB08050, r -> r instanceof RecipeEntryTrommel));
		MOB = register(new GuidebookSectionMob());
	}

	private static <T extends GuidebookSection> T register(T section) {
		SECTIONS.add(section);
		return section;
	}

	public static List<GuidebookSection> getSectionList() {
		return Collections.unmodifiableList(SECTIONS);
	}
}
