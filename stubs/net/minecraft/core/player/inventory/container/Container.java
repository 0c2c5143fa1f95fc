// Engine stand-in: a numbered set of item stacks (an inventory), with helpers for array-backed ones.
package net.minecraft.core.player.inventory.container;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.Tag;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface Container {
	int getContainerSize();

	@Nullable
	ItemStack getItem(int index);

	/** Takes up to count items out of the slot. */
	@Nullable
	ItemStack removeItem(int index, int count);

	void setItem(int index, @Nullable ItemStack stack);

	String getNameTranslationKey();

	default int getMaxStackSize() {
		return 64;
	}

	default void setChanged() {
	}

	static @Nullable ItemStack removeItem(ItemStack[] items, int index, int count) {
		ItemStack stack = items[index];
		if (stack == null) return null;
		if (stack.stackSize <= count) {
			items[index] = null;
			return stack;
		}
		return stack.splitStack(count);
	}

	static void writeItems(ItemStack[] items, CompoundTag tag) {
		ListTag list = new ListTag();
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) continue;
			CompoundTag itemTag = items[i].writeToNBT(new CompoundTag());
			itemTag.putInt("Slot", i);
			list.addTag(itemTag);
		}
		tag.putList("Items", list);
	}

	static void readItems(ItemStack[] items, CompoundTag tag) {
		java.util.Arrays.fill(items, null);
		if (!tag.containsKey("Items")) return;
		for (Tag<?> t : tag.getList("Items")) {
			CompoundTag itemTag = (CompoundTag) t;
			int slot = itemTag.getInteger("Slot");
			if (slot >= 0 && slot < items.length) items[slot] = ItemStack.readItemStackFromNbt(itemTag);
		}
	}
}
