// Engine stand-in: the player's inventory: 36 main slots (the hotbar is a row of them), 4 armour slots and the stack on the cursor.
package net.minecraft.core.player.inventory.container;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.Tag;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ContainerInventory implements Container {
	public final ItemStack[] mainInventory = new ItemStack[36];
	public final ItemStack[] armorInventory = new ItemStack[4];
	/** The selected main slot: the hotbar row's offset plus 0..8. */
	public int currentItem;
	private int hotbarOffset;
	private @Nullable ItemStack heldItemStack;
	public final Player player;

	public ContainerInventory(Player player) {
		this.player = player;
	}

	public @Nullable ItemStack getCurrentItem() {
		return mainInventory[currentItem];
	}

	public int getCurrentSlot() {
		return currentItem;
	}

	public int getHotbarOffset() {
		return hotbarOffset;
	}

	/** Selects slot 0..8 of the hotbar row. */
	public void setCurrentSlot(int hotbarSlot) {
		currentItem = hotbarOffset + Math.floorMod(hotbarSlot, 9);
	}

	/** Scrolls the selection within the hotbar row. */
	public void changeCurrentItem(int delta) {
		setCurrentSlot(currentItem - hotbarOffset - Integer.signum(delta));
	}

	public @Nullable ItemStack getHeldItemStack() {
		return heldItemStack;
	}

	public void setHeldItemStack(@Nullable ItemStack stack) {
		heldItemStack = stack != null && stack.stackSize <= 0 ? null : stack;
	}

	/** Puts the stack into the main inventory, first onto matching stacks (then, if emptySlots, into empty slots); stackSize keeps what did not fit. */
	public boolean insertItem(ItemStack stack, boolean emptySlots) {
		int before = stack.stackSize;
		for (int pass = 0; pass < (emptySlots ? 2 : 1) && stack.stackSize > 0; pass++) {
			for (int i = 0; i < mainInventory.length && stack.stackSize > 0; i++) {
				int slot = (hotbarOffset + i) % mainInventory.length;
				ItemStack s = mainInventory[slot];
				if (pass == 0 && s != null && s.canStackWith(stack)) {
					int n = Math.min(stack.stackSize, Math.min(s.getMaxStackSize(), getMaxStackSize()) - s.stackSize);
					if (n > 0) {
						s.stackSize += n;
						stack.stackSize -= n;
					}
				} else if (pass == 1 && s == null) {
					mainInventory[slot] = stack.copy();
					stack.stackSize = 0;
				}
			}
		}
		return stack.stackSize < before;
	}

	@Override
	public int getContainerSize() {
		return mainInventory.length + armorInventory.length;
	}

	@Override
	public @Nullable ItemStack getItem(int index) {
		return index < mainInventory.length ? mainInventory[index] : armorInventory[index - mainInventory.length];
	}

	@Override
	public @Nullable ItemStack removeItem(int index, int count) {
		return index < mainInventory.length ? Container.removeItem(mainInventory, index, count) : Container.removeItem(armorInventory, index - mainInventory.length, count);
	}

	@Override
	public void setItem(int index, @Nullable ItemStack stack) {
		if (index < mainInventory.length) mainInventory[index] = stack;
		else armorInventory[index - mainInventory.length] = stack;
	}

	@Override
	public String getNameTranslationKey() {
		return "container.inventory";
	}

	public ListTag writeToNBT(ListTag list) {
		for (int i = 0; i < getContainerSize(); i++) {
			ItemStack s = getItem(i);
			if (s == null) continue;
			CompoundTag tag = s.writeToNBT(new CompoundTag());
			tag.putInt("Slot", i);
			list.addTag(tag);
		}
		return list;
	}

	public void readFromNBT(ListTag list) {
		java.util.Arrays.fill(mainInventory, null);
		java.util.Arrays.fill(armorInventory, null);
		for (Tag<?> t : list) {
			CompoundTag tag = (CompoundTag) t;
			int slot = tag.getInteger("Slot");
			if (slot >= 0 && slot < getContainerSize()) setItem(slot, ItemStack.readItemStackFromNbt(tag));
		}
	}
}
