// Engine stand-in: the furnace menu.
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;

public class MenuFurnace extends MenuMachine {
	public MenuFurnace(ContainerInventory inventory, Container machine) {
		super(inventory, machine);
	}
}
