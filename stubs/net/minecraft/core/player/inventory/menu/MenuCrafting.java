// Engine stand-in: the workbench: crafting result, 3x3 grid and the player's inventory.
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotResult;

public class MenuCrafting extends MenuAbstract {
	public final ContainerArray craftMatrix = new ContainerArray("container.crafting", 9);

	public MenuCrafting(ContainerInventory inventory) {
		// Nothing here fills the result slot from the 3x3 grid, unlike the game's workbench, where
		// a matching recipe puts its output there.
		addSlot(new SlotResult(new SlotResult.ContainerResult(inventory.player), 0, 124, 35));
		section();
		for (int i = 0; i < 9; i++) addSlot(new Slot(craftMatrix, i, 30 + (i % 3) * 18, 17 + (i / 3) * 18));
		section();
		addPlayerInventory(inventory, 84);
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		returnItems(craftMatrix, player);
	}
}
