// Engine stand-in: a registry of keyed entries with numeric ids in registration order.
package net.minecraft.core.data.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.nbt.tags.CompoundTag;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.jetbrains.annotations.Nullable;

public class Registry<T> {
	private final Map<String, T> byKey = new LinkedHashMap<>();
	private final Map<T, Integer> ids = new HashMap<>();
	private final List<T> items = new ArrayList<>();

	public void register(String key, T item) {
		if (byKey.containsKey(key)) throw new IllegalArgumentException("Key " + key + " is already registered");
		byKey.put(key, item);
		ids.put(item, items.size());
		items.add(item);
	}

	public @Nullable T getItem(String key) {
		return byKey.get(key);
	}

	/** Throws a NullPointerException for an item that is not registered. */
	public int getNumericIdOfItem(T item) {
		return ids.get(item);
	}

	public List<T> getItems() {
		return Collections.unmodifiableList(items);
	}

	/** Writes key → numeric id of every entry. */
	public void writeIdMapToTag(CompoundTag tag) {
		int id = 0;
		for (String key : byKey.keySet()) tag.putInt(key, id++);
	}

	/** Reads a tag written by writeIdMapToTag as numeric id → key. */
	public static Int2ObjectMap<String> readIdMapFromTag(CompoundTag tag) {
		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<>();
		for (String key : tag.getValue().keySet()) map.put(tag.getInteger(key), key);
		return map;
	}
}
