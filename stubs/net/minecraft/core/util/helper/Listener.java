// Engine stand-in: a callback receiving one value.
package net.minecraft.core.util.helper;

@FunctionalInterface
public interface Listener<T> {
	void listen(T value);
}
