// Engine stand-in: the trommel menu.
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;

public class MenuTrommel extends MenuMachine {
	public MenuTrommel(ContainerInventory inventory, Container machine) {
		super(inventory, machine);
	}
}
