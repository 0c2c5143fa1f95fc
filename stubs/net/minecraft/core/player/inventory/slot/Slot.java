// Engine stand-in: one slot of a menu, showing one index of a container at a screen position.
package net.minecraft.core.player.inventory.slot;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;

import org.jetbrains.annotations.Nullable;

public class Slot {
	public final Container container;
	/** The index in the container. */
	public final int id;
	/** The index in the menu (set when the menu adds the slot). */
	public int index;
	public int x, y;
	public boolean discovered = true;

	public Slot(Container container, int id, int x, int y) {
		this.container = container;
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public @Nullable ItemStack getItemStack() {
		return container.getItem(id);
	}

	public boolean hasItem() {
		return getItemStack() != null;
	}

	public void set(@Nullable ItemStack stack) {
		container.setItem(id, stack);
		setChanged();
	}

	public @Nullable ItemStack remove(int count) {
		return container.removeItem(id, count);
	}

	/** Items were taken out of this slot. */
	public void onTake(ItemStack stack) {
		setChanged();
	}

	public void setChanged() {
		container.setChanged();
	}

	public boolean mayPlace(@Nullable ItemStack stack) {
		return true;
	}

	public int getMaxStackSize() {
		return container.getMaxStackSize();
	}

	public boolean enableDragAndPickup() {
		return true;
	}

	public boolean getIsDiscovered(Player player) {
		return true;
	}

	public boolean allowItemInteraction() {
		return true;
	}
}
