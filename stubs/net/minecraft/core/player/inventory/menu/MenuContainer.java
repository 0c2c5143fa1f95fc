// Engine stand-in: a container's slots (a chest: 3 rows, a large chest: 6) above the player's inventory.
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

public class MenuContainer extends MenuAbstract {
	public final Container container;

	/** upper: the player's inventory (drawn below); lower: the container (drawn on top). */
	public MenuContainer(Container upper, Container lower) {
		this.container = lower;
		int rows = lower.getContainerSize() / 9;
		for (int i = 0; i < lower.getContainerSize(); i++) addSlot(new Slot(lower, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
		section();
		int y = 31 + rows * 18;
		if (upper instanceof ContainerInventory inv) {
			addPlayerInventory(inv, y);
		} else {
			for (int i = 0; i < upper.getContainerSize(); i++) addSlot(new Slot(upper, i, 8 + (i % 9) * 18, y + (i / 9) * 18));
			section();
		}
	}
}
