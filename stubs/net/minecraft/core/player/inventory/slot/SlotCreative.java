// Engine stand-in: a slot of the creative item list; it shows an endless stack of one item.
package net.minecraft.core.player.inventory.slot;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class SlotCreative extends Slot {
	private @Nullable ItemStack item;

	public SlotCreative(int index, int x, int y, @Nullable ItemStack item) {
		super(null, index, x, y);
		this.item = item;
	}

	public void setCreativeItem(@Nullable ItemStack item) {
		this.item = item;
	}

	@Override
	public @Nullable ItemStack getItemStack() {
		return item;
	}

	/** A new stack of the shown item. */
	@Override
	public @Nullable ItemStack remove(int count) {
		if (item == null) return null;
		ItemStack s = item.copy();
		s.stackSize = Math.min(count, s.getMaxStackSize());
		return s;
	}

	@Override
	public void set(@Nullable ItemStack stack) {
	}

	@Override
	public boolean mayPlace(@Nullable ItemStack stack) {
		return false;
	}

	@Override
	public void setChanged() {
	}

	@Override
	public boolean enableDragAndPickup() {
		return false;
	}

	@Override
	public boolean allowItemInteraction() {
		return false;
	}
}
