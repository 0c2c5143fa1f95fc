// Engine stand-in: the shared registries (biomes, item groups, recipes) and their start-up.
package net.minecraft.core.data.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.recipe.RecipeRegistry;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.datagen.SmeltingGenerator;
import net.minecraft.datagen.TrommelGenerator;

public class Registries {
	public static final Registry<Biome> BIOMES = new Registry<>();
	/** Named groups of items a recipe may take any of, e.g. "minecraft:logs". */
	public static final Registry<List<ItemStack>> ITEM_GROUPS = new Registry<>();
	public static final RecipeRegistry RECIPES = new RecipeRegistry();
	private static boolean initialized;

	/** Loads blocks and items, registers the item groups and the recipes of the datagen generators. Runs once. */
	public static synchronized void init() {
		if (initialized) return;
		initialized = true;
		Items.init();
		group("minecraft:logs", new ItemStack(Blocks.LOG_OAK));
		group("minecraft:coal_ores", new ItemStack(Blocks.ORE_COAL_STONE));
		group("minecraft:iron_ores", new ItemStack(Blocks.ORE_IRON_STONE));
		group("minecraft:gold_ores", new ItemStack(Blocks.ORE_GOLD_STONE));
		group("minecraft:diamond_ores", new ItemStack(Blocks.ORE_DIAMOND_STONE));
		group("minecraft:lapis_ores", new ItemStack(Blocks.ORE_LAPIS_STONE));
		group("minecraft:redstone_ores", new ItemStack(Blocks.ORE_REDSTONE_STONE));
		group("minecraft:nethercoal_ores", new ItemStack(Blocks.ORE_NETHERCOAL_NETHERRACK));
		group("minecraft:trommel_dirt", new ItemStack(Blocks.DIRT), new ItemStack(Blocks.GRASS), new ItemStack(Blocks.DIRT_SCORCHED));
		SmeltingGenerator.generate();
		TrommelGenerator.generate();
	}

	private static void group(String key, ItemStack... stacks) {
		ITEM_GROUPS.register(key, new ArrayList<>(List.of(stacks)));
	}
}
