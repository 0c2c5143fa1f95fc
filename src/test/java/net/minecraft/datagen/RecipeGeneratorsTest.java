/*
 * Checks recipes registered in Registries.RECIPES after GameHarness.game() has run. The
 * logs-to-charcoal furnace recipe must take oak logs but not cobblestone and give output metadata
 * 1. A blast furnace input must tell coal with metadata 1 from metadata 0, and the dirt trommel
 * recipe takes scorched dirt and has 7 output entries. A furnace and a blast furnace recipe whose
 * ids differ only in the kind part must both stay registered. Each test calls game() itself and
 * casts the looked-up entry to the kind it expects, so an entry of another kind fails with a
 * ClassCastException rather than an assertion.
 */
package net.minecraft.datagen;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryBlastFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryTrommel;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.game;
import static org.junit.jupiter.api.Assertions.*;

class RecipeGeneratorsTest {
	@Test
	void groupInputsResolveToTheirItemsAndCoalDiffersFromCharcoalByMetadata() {
		game();
		RecipeEntryFurnace logs = (RecipeEntryFurnace) Registries.RECIPES.getItem("minecraft:furnace/logs_to_charcoal");
		assertTrue(logs.matches(new ItemStack(Blocks.LOG_OAK)));
		assertFalse(logs.matches(new ItemStack(Blocks.COBBLE_STONE)));
		assertEquals(1, logs.getOutput().getMetadata());
		RecipeSymbol[] charcoalSteel = ((RecipeEntryBlastFurnace) Registries.RECIPES.getItem("minecraft:blast_furnace/iron_ingot_and_charcoal_to_crude_steel")).getInput();
		// Index 1 of the input must accept COAL with metadata 1 and reject metadata 0, so that
		// symbol compares metadata as well as the item; the same metadata 1 is the furnace output
		// checked above.
		assertTrue(charcoalSteel[1].matches(new ItemStack(Items.COAL, 1, 1)));
		assertFalse(charcoalSteel[1].matches(new ItemStack(Items.COAL, 1, 0)));
		RecipeEntryTrommel dirt = (RecipeEntryTrommel) Registries.RECIPES.getItem("minecraft:trommel/dirt");
		assertTrue(dirt.matches(new ItemStack(Blocks.DIRT_SCORCHED)));
		// 7 is the number of entries in the dirt trommel output, so adding or removing one of its
		// drops breaks this line.
		assertEquals(7, dirt.getOutput().getEntries().size());
	}

	@Test
	void aFurnaceAndABlastRecipeSharingAnIdAreBothKept() {
		game();
		// Each recipe must be found under its own id and in its own kind's list, which fails if
		// registering one of them replaced the other.
		RecipeEntryFurnace furnace = (RecipeEntryFurnace) Registries.RECIPES.getItem("minecraft:furnace/cobble_permafrost_to_permafrost");
		RecipeEntryBlastFurnace blast = (RecipeEntryBlastFurnace) Registries.RECIPES.getItem("minecraft:blast_furnace/cobble_permafrost_to_permafrost");
		assertTrue(Registries.RECIPES.getAllFurnaceRecipes().contains(furnace));
		assertTrue(Registries.RECIPES.getAllBlastFurnaceRecipes().contains(blast));
		assertTrue(blast.matches(new ItemStack(Blocks.COBBLE_PERMAFROST)));
		assertEquals(Blocks.PERMAFROST.id(), furnace.getOutput().itemID);
	}
}
