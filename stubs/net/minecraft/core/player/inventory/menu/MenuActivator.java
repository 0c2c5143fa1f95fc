// Engine stand-in: the activator's 9 slots (a locked slot takes no items) above the player's inventory.
package net.minecraft.core.player.inventory.menu;

import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

import org.jetbrains.annotations.Nullable;

public class MenuActivator extends MenuAbstract {
	public final TileEntityActivator activator;

	public MenuActivator(ContainerInventory inventory, TileEntityActivator activator) {
		this.activator = activator;
		for (int i = 0; i < activator.getContainerSize(); i++) {
			final int id = i;
			addSlot(new Slot(activator, i, 8 + i * 18, 35) {
				@Override
				public boolean mayPlace(@Nullable ItemStack stack) {
					return !activator.locked(id);
				}
			});
		}
		section();
		addPlayerInventory(inventory, 84);
	}

	@Override
	protected void lock(int slot) {
		activator.toggleLock(slot);
	}
}
