// Engine stand-in: the blast furnace menu.
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;

public class MenuFurnaceBlast extends MenuMachine {
	public MenuFurnaceBlast(ContainerInventory inventory, Container machine) {
		super(inventory, machine);
	}
}
