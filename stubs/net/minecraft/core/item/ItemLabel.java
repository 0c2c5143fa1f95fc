// Engine stand-in: the label; used on a stack in the inventory it opens the label editor on that stack.
package net.minecraft.core.item;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.inventory.slot.Slot;

public class ItemLabel extends Item {
	public ItemLabel(String name, int id) {
		super(name, id);
	}

	@Override
	public boolean hasInventoryInteraction() {
		return true;
	}

	/** Grabbed: the label on the cursor names the slot's stack. Otherwise the label in the slot names the stack on the cursor. */
	@Override
	public void onInventoryInteraction(Player player, Slot slot, ItemStack stack, boolean grabbed) {
		ItemStack target = grabbed ? slot.getItemStack() : player.inventory.getHeldItemStack();
		if (target != null && !(target.getItem() instanceof ItemLabel)) {
			player.displayLabelEditor(target, grabbed ? slot.index : -1);
		}
	}
}
