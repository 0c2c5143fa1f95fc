// Engine stand-in: the endless quiver.
package net.minecraft.core.item;

public class ItemQuiverEndless extends Item {
	public ItemQuiverEndless(String name, int id) {
		super(name, id);
		setMaxStackSize(1);
	}
}
