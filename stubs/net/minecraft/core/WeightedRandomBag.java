// Engine stand-in: entries drawn at random by weight.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.item.ItemStack;

public class WeightedRandomBag<T> {
	public static class Entry<T> {
		public final T object;
		public final double weight;

		Entry(T object, double weight) {
			this.object = object;
			this.weight = weight;
		}
	}

	private final List<Entry<T>> entries = new ArrayList<>();
	private double totalWeight;

	public void addEntry(T object, double weight) {
		entries.add(new Entry<>(object, weight));
		totalWeight += weight;
	}

	public List<Entry<T>> getEntries() {
		return entries;
	}

	/** Percentage of the total weight held by the entries equal to o; an ItemStack matches loot objects of its item and metadata. */
	public double getAsPercentage(Object o) {
		if (totalWeight <= 0) return 0;
		double w = 0;
		for (Entry<T> e : entries) {
			boolean match = e.object.equals(o);
			if (!match && e.object instanceof WeightedRandomLootObject loot && o instanceof ItemStack stack) {
				ItemStack s = loot.getDefinedItemStack();
				match = s.itemID == stack.itemID && s.getMetadata() == stack.getMetadata();
			}
			if (match) w += e.weight;
		}
		return w / totalWeight * 100.0;
	}
}
