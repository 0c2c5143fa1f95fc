// Engine stand-in: a named tag; one instance per name, so tags compare by identity.
package net.minecraft.core.data.tag;

import java.util.HashMap;
import java.util.Map;

public final class Tag<T> {
	private static final Map<String, Tag<?>> TAGS = new HashMap<>();
	private final String name;

	private Tag(String name) {
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> Tag<T> of(String name) {
		return (Tag<T>) TAGS.computeIfAbsent(name, Tag::new);
	}

	@Override
	public String toString() {
		return name;
	}
}
