// Engine stand-in: a loot stack with a random count between min and max.
package net.minecraft.core;

import java.util.Random;

import net.minecraft.core.item.ItemStack;

public class WeightedRandomLootObject {
	private final ItemStack stack;
	public final int min, max;

	public WeightedRandomLootObject(ItemStack stack) {
		this(stack, stack.stackSize, stack.stackSize);
	}

	public WeightedRandomLootObject(ItemStack stack, int count) {
		this(stack, count, count);
	}

	public WeightedRandomLootObject(ItemStack stack, int min, int max) {
		this.stack = stack;
		this.min = min;
		this.max = max;
	}

	public ItemStack getDefinedItemStack() {
		return stack;
	}

	/** A new stack with a random count in [min, max]. */
	public ItemStack getItemStack(Random random) {
		ItemStack s = stack.copy();
		s.stackSize = min + (max > min ? random.nextInt(max - min + 1) : 0);
		return s;
	}

	@Override
	public String toString() {
		return stack + " x" + min + "-" + max;
	}
}
