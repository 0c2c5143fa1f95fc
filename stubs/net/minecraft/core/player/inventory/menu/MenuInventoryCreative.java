// Engine stand-in: the creative inventory: a page of 45 of all items (endless stacks) above the player's inventory.
package net.minecraft.core.player.inventory.menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.ItemDye;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.SlotCreative;

public class MenuInventoryCreative extends MenuAbstract {
	public static final int PAGE_SIZE = 45;
	public final List<ItemStack> allItems = new ArrayList<>();
	private int page;

	public MenuInventoryCreative(ContainerInventory inventory) {
		for (Item item : Item.itemsList) {
			if (item == null || item.id == 0) continue;
			if (item instanceof ItemDye) {
				for (int meta = 0; meta < 16; meta++) allItems.add(new ItemStack(item, 1, meta));
			} else {
				allItems.add(item.getDefaultStack());
			}
		}
		for (int i = 0; i < PAGE_SIZE; i++) addSlot(new SlotCreative(i, 8 + (i % 9) * 18, 18 + (i / 9) * 18, null));
		section();
		addPlayerInventory(inventory, 112);
		setPage(0);
	}

	public int getPageCount() {
		return (allItems.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	public void setPage(int page) {
		this.page = Math.max(0, Math.min(page, getPageCount() - 1));
		for (int i = 0; i < PAGE_SIZE; i++) {
			int k = this.page * PAGE_SIZE + i;
			((SlotCreative) slots.get(i)).setCreativeItem(k < allItems.size() ? allItems.get(k) : null);
		}
	}
}
