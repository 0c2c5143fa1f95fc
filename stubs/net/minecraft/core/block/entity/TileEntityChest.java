// Engine stand-in: the chest's 27 item slots.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityChest extends TileEntity implements Container {
	private final ItemStack[] items = new ItemStack[27];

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
		return "container.chest.name";
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		Container.readItems(items, tag);
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		Container.writeItems(items, tag);
	}
}
