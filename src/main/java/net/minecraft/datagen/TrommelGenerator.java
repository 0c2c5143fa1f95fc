/*
 * Declares the trommel sifting tables in the "minecraft" namespace, where each input block or
 * group gets a weighted list of possible drops. Each table is one RecipeBuilder.Trommel chain that
 * sets an input, adds entries pairing a WeightedRandomLootObject with a weight, and ends with
 * create(name). Weights are plain numbers and may be fractional, so an entry's share is only
 * meaningful next to the other weights in its own table.
 */
package net.minecraft.datagen;

import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.datagen.recipeBuilders.RecipeBuilder;

public class TrommelGenerator {

    /**
     * Builds eight tables in order. Each create argument is a short name, and the namespace comes
     * from the Trommel call.
     */
    public static void generate() {
        // The numbers after the stack, such as 2 and 4, go to the WeightedRandomLootObject
        // constructor, and the number after the object is the addEntry weight. Here the weights
        // add to 56, so raw gold's 1 stands against clay's 30.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.BLOCK_CLAY)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CLAY), 2, 4), 30)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.AMMO_PEBBLE), 1, 2), 15)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.GUNPOWDER), 1), 10)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_GOLD), 1), 1)
                .create("clay");
        // The input is the group key "minecraft:trommel_dirt" rather than one block. Weights total
        // 60.5, so olivine and quartz at 0.25 each are the smallest entries by far.
        RecipeBuilder.Trommel("minecraft")
                .setInput("minecraft:trommel_dirt")
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.AMMO_PEBBLE), 1, 2), 35)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CLAY), 1, 4), 15)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.FLINT), 1, 2), 7.5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.GUNPOWDER), 1), 2)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_IRON), 1), 0.5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.OLIVINE), 1), 0.25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.QUARTZ), 1), 0.25)
                .create("dirt");
        // The bone entry uses the stack-only constructor with no further numbers. The entries are
        // not sorted by weight, and the weights total 57.25, with pebbles at 30 the largest.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.MUD)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.BONE)), 4)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.STRING), 1, 3), 2)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.SLIMEBALL), 1, 4), 0.5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CLOTH), 1, 2), 0.5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CHAINLINK), 1), 0.25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.AMMO_PEBBLE), 1, 2), 30)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CLAY), 1, 3), 20)
                .create("mud");
        // Weights total 80.5, and olivine at 30 outweighs flint. Blue dye is chosen by metadata,
        // with 2 and 6 passed after the stack.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.GRAVEL)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.FLINT), 1, 2), 25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.OLIVINE), 1, 3), 30)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.AMMO_PEBBLE), 1, 4), 15)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_IRON), 1, 2), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.DYE, 1, DyeColor.BLUE.itemMeta), 2, 6), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.QUARTZ), 1), 0.5)
                .create("gravel");
        // All weights here are whole numbers, totalling 110, so quartz and olivine each hold 25 of
        // 110.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.DIRT_SCORCHED_RICH)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_GOLD), 1), 10)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_IRON), 1, 2), 15)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.QUARTZ), 1, 4), 25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.OLIVINE), 1, 4), 25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.DYE, 1, DyeColor.BLUE.itemMeta), 2, 4), 20)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CLAY), 4, 8), 10)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.AMMO_PEBBLE), 1, 5), 5)
                .create("rich_dirt");
        // Weights total 80.5, the same as gravel, with raw gold at 0.5 the rarest entry.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.SAND)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.QUARTZ), 1, 2), 25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.CLAY), 2, 5), 20)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.AMMO_PEBBLE), 1, 3), 15)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.BONE), 1, 2), 10)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.FLINT), 1, 2), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.OLIVINE), 1), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_GOLD), 1), 0.5)
                .create("sand");
        // Weights total 45. Raw iron at 1 sits below raw gold and nethercoal at 2 each.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.SOULSAND)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.FLINT), 1, 3), 20)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.BONE), 1, 6), 10)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_GOLD), 1), 2)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_IRON), 1), 1)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.DUST_GLOWSTONE), 1, 6), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.RUBYGLASS_DUST), 1, 3), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.NETHERCOAL), 1), 2)
                .create("soul_sand");
        // Weights total 50.5, and gunpowder at 25 holds about half of that.
        RecipeBuilder.Trommel("minecraft")
                .setInput(Blocks.BRIMSAND)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.GUNPOWDER), 1, 2), 25)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.BONE), 1, 2), 10)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.DUST_GLOWSTONE), 1, 4), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.FLINT), 1, 2), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.OLIVINE), 1), 5)
                .addEntry(new WeightedRandomLootObject(new ItemStack(Items.ORE_RAW_GOLD), 1), 0.5)
                .create("brimsand");
    }
}
