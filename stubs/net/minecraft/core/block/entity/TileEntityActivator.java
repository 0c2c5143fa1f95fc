// Engine stand-in: the activator's 9 slots; an empty slot can be locked, and stackSelector is the slot used next.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityActivator extends TileEntity implements Container {
	private final ItemStack[] items = new ItemStack[9];
	private int lockedSlots;
	public int stackSelector;

	public boolean locked(int slot) {
		return (lockedSlots & (1 << slot)) != 0;
	}

	/** Locks an empty slot or unlocks a locked one; the selector moves off a locked slot. */
	public void toggleLock(int slot) {
		if (slot < 0 || slot >= items.length || (items[slot] != null && !locked(slot))) return;
		lockedSlots ^= 1 << slot;
		if (locked(stackSelector)) {
			for (int i = 1; i <= items.length; i++) {
				int s = (stackSelector + i) % items.length;
				if (!locked(s)) {
					stackSelector = s;
					break;
				}
			}
		}
		setChanged();
	}

	@Override
	public int getContainerSize() {
		return items.length;
	}

	@Override
	public @Nullable ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public @Nullable ItemStack removeItem(int index, int count) {
		ItemStack s = Container.removeItem(items, index, count);
		setChanged();
		return s;
	}

	@Override
	public void setItem(int index, @Nullable ItemStack stack) {
		items[index] = stack;
		setChanged();
	}

	@Override
	public String getNameTranslationKey() {
		return "container.activator.name";
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		Container.readItems(items, tag);
		lockedSlots = tag.getInteger("Locked");
		stackSelector = tag.getInteger("Selector");
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		Container.writeItems(items, tag);
		tag.putInt("Locked", lockedSlots);
		tag.putInt("Selector", stackSelector);
	}
}
