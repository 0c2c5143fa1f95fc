/*
 * A read-only inventory slot for guidebook pages that shows an item taken from a recipe symbol
 * rather than from a container. The constructor picks the shown stack: a symbol with an item group
 * starts on a random member through showRandomItem, and any other symbol shows its first resolved
 * stack. The container-facing overrides do nothing, while hasItem and getItemStack answer from the
 * chosen stack for rendering. getIsDiscovered decides whether that item is revealed, using the
 * local hide setting, the player's pickup stat and creative mode.
 */
package net.minecraft.client.gui.guidebook;

import java.util.List;
import java.util.Random;

import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.WeightedRandomBag;
import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.data.registry.recipe.RecipeEntryBase;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryTrommel;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.slot.Slot;

import org.jetbrains.annotations.Nullable;

public class SlotGuidebook extends Slot {
    @Nullable
    public ItemStack item;
    @Nullable
    public RecipeSymbol symbol;
    @Nullable
    public RecipeEntryBase<?,?,?> recipe;
    public int recipeIndex = 0;
    /**
     * Only trommel recipes set this, to the loot bag's entry count minus one, so four entries give
     * 3; every other recipe leaves it at 0.
     */
    public int recipeAmount = 0; // the amount of possible items in a group
    public boolean isOutput = false;

    public SlotGuidebook(int id, int x, int y, @Nullable RecipeSymbol symbol, boolean discovered, @Nullable RecipeEntryBase<?, ?, ?> recipe) {
        // The slot gets no container; the overrides below answer from the item field instead.
        super(null, id, x, y);
        this.index = id;
        this.symbol = symbol;
        // This branch relies on resolve returning at least one stack for a plain symbol.
        if(symbol != null && symbol.getItemGroup() != null) {
            this.showRandomItem();
        } else if(symbol != null) {
            this.item = symbol.resolve().get(0);

            if(recipe instanceof RecipeEntryTrommel entryTrommel) {
                WeightedRandomBag<WeightedRandomLootObject> loot = entryTrommel.getOutput();

                this.recipeAmount = loot.getEntries().size() - 1;
            }
        }
        this.discovered = discovered;
        this.recipe = recipe;
    }

    /**
     * This older form never sets index or recipeAmount and always leaves recipe null.
     */
    @Deprecated
    public SlotGuidebook(int id, int x, int y, RecipeSymbol symbol, boolean discovered) {
        super(null, id, x, y);
        this.symbol = symbol;
        if(symbol != null && symbol.getItemGroup() != null) {
            this.showRandomItem();
        } else if(symbol != null) {
            this.item = symbol.resolve().get(0);
        }
        this.discovered = discovered;
        this.recipe = null;
    }

    /**
     * Returns this so it can be chained onto a constructor call.
     */
    public SlotGuidebook setAsOutput() {
        this.isOutput = true;
        return this;
    }

    /**
     * These empty overrides keep the displayed stack fixed, so clicking a guidebook slot can't
     * take, remove or replace it.
     */
    @Override
    public void onTake(ItemStack itemstack) {

    }

    @Override
    public void setChanged() {

    }

    @Override
    @Nullable
    public ItemStack remove(int i) {
        return null;
    }

    @Override
    public void set(@Nullable ItemStack itemstack) {

    }

    @Override
    public boolean hasItem() {
        return this.item != null;
    }

    @Override
    public int getMaxStackSize() {
        return this.item.getMaxStackSize();
    }

    @Override
    @Nullable
    public ItemStack getItemStack() {
        return this.item;
    }

    /**
     * Draws a random stack from the resolved group. When the group has more than one entry, it
     * redraws until the pick differs from the current item by reference, so each call changes the
     * shown item. A one-entry group keeps that entry, and a symbol without an item group is left
     * as is.
     */
    public void showRandomItem() {
        if(this.symbol != null && this.symbol.getItemGroup() != null) {
            Random r = new Random();
            List<ItemStack> list = this.symbol.resolve();
            ItemStack newItem = list.get(r.nextInt(list.size()));
            if(list.size() > 1) {
                while(newItem == this.item) {
                    newItem = list.get(r.nextInt(list.size()));
                }
            }
            this.item = newItem;
        }
    }

    @Override
    public boolean getIsDiscovered(Player player) {
        // A slot with no item, or one already marked discovered, always counts as discovered.
        // Otherwise the local player sees the item unless HIDE_UNDISCOVERED_ITEMS is on, and any
        // player sees it after picking it up at least once or while in creative mode.
        if(this.item != null && !this.discovered) {
            if(player instanceof PlayerLocal && !GameSettings.HIDE_UNDISCOVERED_ITEMS.value) {
                return true;
            }
            return player.getStat(this.item.getItem().getStat("stat_picked_up")) > 0 || player.getGamemode() == Gamemodes.CREATIVE;
        } else {
            return true;
        }
    }

    public void scrollRecipe() {
    }
}
