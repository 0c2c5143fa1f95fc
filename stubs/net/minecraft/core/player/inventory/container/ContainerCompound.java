// Engine stand-in: two containers shown as one (a large chest: the first half, then the second).
package net.minecraft.core.player.inventory.container;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ContainerCompound implements Container {
	private final String name;
	public final Container first, second;

	public ContainerCompound(String name, Container first, Container second) {
		this.name = name;
		this.first = first;
		this.second = second;
	}

	@Override
	public int getContainerSize() {
		return first.getContainerSize() + second.getContainerSize();
	}

	@Override
	public @Nullable ItemStack getItem(int index) {
		int n = first.getContainerSize();
		return index < n ? first.getItem(index) : second.getItem(index - n);
	}

	@Override
	public @Nullable ItemStack removeItem(int index, int count) {
		int n = first.getContainerSize();
		return index < n ? first.removeItem(index, count) : second.removeItem(index - n, count);
	}

	@Override
	public void setItem(int index, @Nullable ItemStack stack) {
		int n = first.getContainerSize();
		if (index < n) first.setItem(index, stack);
		else second.setItem(index - n, stack);
	}

	@Override
	public String getNameTranslationKey() {
		return name;
	}

	@Override
	public int getMaxStackSize() {
		return first.getMaxStackSize();
	}

	@Override
	public void setChanged() {
		first.setChanged();
		second.setChanged();
	}
}
