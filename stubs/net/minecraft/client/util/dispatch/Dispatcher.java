// Engine stand-in: a table from keys to handlers, with a default for keys that have none.
package net.minecraft.client.util.dispatch;

import java.util.HashMap;
import java.util.Map;

public abstract class Dispatcher<K, V> {
	protected final Map<K, V> dispatches = new HashMap<>();

	public void addDispatch(K key, V value) {
		this.dispatches.put(key, value);
	}

	public V getDispatch(K key) {
		V value = this.dispatches.get(key);
		return value != null ? value : getDefault();
	}

	protected abstract V getDefault();
}
