// Engine stand-in: the quiver (worn on the back, holds arrows as damage).
package net.minecraft.core.item;

public class ItemQuiver extends Item {
	public ItemQuiver(String name, int id) {
		super(name, id);
		setMaxDamage(192);
	}
}
