/*
 * Declares the built-in smelting recipes in the "minecraft" namespace through RecipeBuilder's
 * furnace and blast-furnace builders. generate is the single entry point and calls private helpers
 * in a fixed order. Each helper builds one recipe from one ItemStack, a group key string, or two
 * inputs, then finishes it with create(id, output). The sharedRecipe helpers send one id to both
 * builders, so that item smelts in either machine; furnaceRecipe and blastRecipe target only one.
 */
package net.minecraft.datagen;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.datagen.recipeBuilders.RecipeBuilder;

public class SmeltingGenerator {
    /**
     * Declares every recipe in sequence and returns nothing, so a recipe exists only through what
     * create does with it. Calling this twice would pass every id to create a second time.
     */
    public static void generate() {
        sharedRecipe("block_sugarcane_to_block_sugarcane_baked", Blocks.BLOCK_SUGARCANE.getDefaultStack(), Blocks.BLOCK_SUGARCANE_BAKED.getDefaultStack());
        // The dye colour is chosen by metadata: DyeColor.GREEN.itemMeta becomes the third
        // ItemStack argument, with a count of 1.
        sharedRecipe("cactus_to_cactus_green", Blocks.CACTUS.getDefaultStack(), new ItemStack(Items.DYE, 1, DyeColor.GREEN.itemMeta));
        sharedRecipe("clay_to_brick_clay", Items.CLAY.getDefaultStack(), Items.BRICK_CLAY.getDefaultStack());
        sharedRecipe("mud_to_baked_mud", Blocks.MUD.getDefaultStack(), Blocks.MUD_BAKED.getDefaultStack());
        // A string input is a group key rather than one item, so any member of "minecraft:logs"
        // matches. The output is Items.COAL with metadata 1, the same stack used as the second
        // input of the charcoal crude steel recipe below.
        sharedRecipe("logs_to_charcoal", "minecraft:logs", new ItemStack(Items.COAL, 1, 1));
        sharedRecipe("sand_to_glass", Blocks.SAND.getDefaultStack(), Blocks.GLASS.getDefaultStack());
        sharedRecipe("sponge_wet_to_sponge_dry", Blocks.SPONGE_WET.getDefaultStack(), Blocks.SPONGE_DRY.getDefaultStack());
        sharedRecipe("coal_ores_to_coal", "minecraft:coal_ores", Items.COAL.getDefaultStack());
        sharedRecipe("diamond_ores_to_diamond", "minecraft:diamond_ores", Items.DIAMOND.getDefaultStack());
        sharedRecipe("gold_ores_to_gold_ingot", "minecraft:gold_ores", Items.INGOT_GOLD.getDefaultStack());
        sharedRecipe("iron_ores_to_iron_ingot", "minecraft:iron_ores", Items.INGOT_IRON.getDefaultStack());
        sharedRecipe("lapis_ores_to_lapis_lazuli", "minecraft:lapis_ores", new ItemStack(Items.DYE, 1, DyeColor.BLUE.itemMeta));
        sharedRecipe("redstone_ores_to_redstone_dust", "minecraft:redstone_ores", Items.DUST_REDSTONE.getDefaultStack());
        sharedRecipe("nethercoal_ores_to_nethercoal", "minecraft:nethercoal_ores", Items.NETHERCOAL.getDefaultStack());

        // Raw ore items map to the same ingots as the ore groups above, so both forms of an ore
        // end as one ingot type in either machine.
        sharedRecipe("raw_iron_to_iron_ingot", Items.ORE_RAW_IRON.getDefaultStack(), Items.INGOT_IRON.getDefaultStack());
        sharedRecipe("raw_gold_to_gold_ingot", Items.ORE_RAW_GOLD.getDefaultStack(), Items.INGOT_GOLD.getDefaultStack());

        // Cooked food recipes.
        // These are furnace only recipes.
        furnaceRecipe("dough_to_bread", Items.DOUGH.getDefaultStack(), Items.FOOD_BREAD.getDefaultStack());
        // These go through furnaceRecipe alone, so the blast furnace gets no recipe for raw food.
        furnaceRecipe("fish_raw_to_fish_cooked", Items.FOOD_FISH_RAW.getDefaultStack(), Items.FOOD_FISH_COOKED.getDefaultStack());
        furnaceRecipe("porkchop_raw_to_porkchop_cooked", Items.FOOD_PORKCHOP_RAW.getDefaultStack(), Items.FOOD_PORKCHOP_COOKED.getDefaultStack());
        furnaceRecipe("venison_raw_to_venison_cooked", Items.FOOD_VENISON_RAW.getDefaultStack(), Items.FOOD_VENISON_COOKED.getDefaultStack());

        // These are furnace recipes.
        furnaceRecipe("cobble_stone_to_stone", Blocks.COBBLE_STONE.getDefaultStack(), Blocks.STONE.getDefaultStack());
        // Cobblestone variants cook back to their smooth block here, while the blast list sends
        // most of the same inputs to different outputs.
        furnaceRecipe("cobble_basalt_to_basalt", Blocks.COBBLE_BASALT.getDefaultStack(), Blocks.BASALT.getDefaultStack());
        furnaceRecipe("cobble_granite_to_granite", Blocks.COBBLE_GRANITE.getDefaultStack(), Blocks.GRANITE.getDefaultStack());
        furnaceRecipe("cobble_limestone_to_limestone", Blocks.COBBLE_LIMESTONE.getDefaultStack(), Blocks.LIMESTONE.getDefaultStack());
        furnaceRecipe("cobble_netherrack_to_netherrack", Blocks.COBBLE_NETHERRACK.getDefaultStack(), Blocks.NETHERRACK.getDefaultStack());
        furnaceRecipe("cobble_permafrost_to_permafrost", Blocks.COBBLE_PERMAFROST.getDefaultStack(), Blocks.PERMAFROST.getDefaultStack());
        furnaceRecipe("cobble_gloomstone_to_gloomstone", Blocks.COBBLE_GLOOMSTONE.getDefaultStack(), Blocks.GLOOMSTONE.getDefaultStack());

        // Blast furnace recipes.
        blastRecipe("cobble_basalt_to_olivine", Blocks.COBBLE_BASALT.getDefaultStack(), Items.OLIVINE.getDefaultStack());
        blastRecipe("cobble_granite_to_quartz", Blocks.COBBLE_GRANITE.getDefaultStack(), Items.QUARTZ.getDefaultStack());
        blastRecipe("cobble_limestone_to_marble", Blocks.COBBLE_LIMESTONE.getDefaultStack(), Blocks.MARBLE.getDefaultStack());
        // This id, input and output also appear in the furnace list, so permafrost ends up with
        // one furnace and one blast recipe under a single id, just as sharedRecipe would produce.
        blastRecipe("cobble_permafrost_to_permafrost", Blocks.COBBLE_PERMAFROST.getDefaultStack(), Blocks.PERMAFROST.getDefaultStack());
        blastRecipe("cobble_stone_to_slate", Blocks.COBBLE_STONE.getDefaultStack(), Blocks.SLATE.getDefaultStack());
        // Both stacks go to setInput together, so the recipe needs iron and coal at once. The next
        // recipe repeats it with the metadata-1 coal stack.
        blastRecipe("iron_ingot_and_coal_to_crude_steel", Items.INGOT_IRON.getDefaultStack(), Items.COAL.getDefaultStack(), Items.INGOT_STEEL_CRUDE.getDefaultStack());
        blastRecipe("iron_ingot_and_charcoal_to_crude_steel", Items.INGOT_IRON.getDefaultStack(), new ItemStack(Items.COAL, 1, 1), Items.INGOT_STEEL_CRUDE.getDefaultStack());
        blastRecipe("cobble_netherrack_to_magma", Blocks.COBBLE_NETHERRACK.getDefaultStack(), Blocks.MAGMA.getDefaultStack());
        // A group key and a stack are mixed here, so this overload wraps each in a RecipeSymbol
        // and setInput receives two values of one type.
        blastRecipe("logs_to_petrified_pillar", "minecraft:logs", Blocks.BLOCK_ASH.getDefaultStack(), Blocks.LOG_PETRIFIED.getDefaultStack());
    }

    /**
     * Builds one furnace recipe in a set order: get the builder, set its input, then call create
     * with the id and the result.
     */
    private static void furnaceRecipe(String id, ItemStack input, ItemStack output) {
        RecipeBuilder.Furnace("minecraft")
                .setInput(input)
                .create(id, output);
    }

    /**
     * Same as the stack form, but the input is a group key such as "minecraft:coal_ores", so any
     * item in that group is accepted.
     */
    private static void furnaceRecipe(String id, String inputGroup, ItemStack output) {
        RecipeBuilder.Furnace("minecraft")
                .setInput(inputGroup)
                .create(id, output);
    }

    /**
     * Blast-furnace counterpart of the single-stack furnace helper, with the same order of calls.
     */
    private static void blastRecipe(String id, ItemStack input, ItemStack output) {
        RecipeBuilder.BlastFurnace("minecraft")
                .setInput(input)
                .create(id, output);
    }

    /**
     * Blast-furnace form of the group-key helper, reached through sharedRecipe.
     */
    private static void blastRecipe(String id, String inputGroup, ItemStack output) {
        RecipeBuilder.BlastFurnace("minecraft")
                .setInput(inputGroup)
                .create(id, output);
    }

    /**
     * Two separate stacks, both given to setInput; the crude steel recipes use this form.
     */
    private static void blastRecipe(String id, ItemStack inputA, ItemStack inputB, ItemStack output) {
        RecipeBuilder.BlastFurnace("minecraft")
                .setInput(inputA, inputB)
                .create(id, output);
    }

    private static void blastRecipe(String id, String inputGroup, ItemStack inputStack, ItemStack output) {
        RecipeBuilder.BlastFurnace("minecraft")
                .setInput(new RecipeSymbol(inputGroup), new RecipeSymbol(inputStack))
                .create(id, output);
    }

    /**
     * Passes the identical id and stacks to both machines; for example "sand_to_glass" becomes one
     * furnace and one blast recipe with that id.
     */
    private static void sharedRecipe(String id, ItemStack input, ItemStack output) {
        furnaceRecipe(id, input, output);
        blastRecipe(id, input, output);
    }

    /**
     * Group-key form of the shared helper, used for the ore groups and logs.
     */
    private static void sharedRecipe(String id, String inputGroup, ItemStack output) {
        furnaceRecipe(id, inputGroup, output);
        blastRecipe(id, inputGroup, output);
    }
}
