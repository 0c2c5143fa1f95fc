// Engine stand-in: a machine's input, fuel and output slots above the player's inventory (furnaces, trommel).
package net.minecraft.core.player.inventory.menu;

import java.util.stream.IntStream;

import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotResult;

public abstract class MenuMachine extends MenuAbstract {
	public final Container machine;

	/** The machine's slot 0 is the input, 1 the fuel, 2 the output. */
	protected MenuMachine(ContainerInventory inventory, Container machine) {
		this.machine = machine;
		addSlot(new Slot(machine, 0, 56, 17));
		section();
		addSlot(new Slot(machine, 1, 56, 53));
		section();
		addSlot(new SlotResult(machine, 2, 116, 35));
		section();
		addPlayerInventory(inventory, 84);
	}

	@Override
	protected int[] getTargetSlots(Slot from, int target) {
		if (from.index < 3) return IntStream.range(3, 39).toArray();
		return new int[] { target == 2 ? 1 : 0 };
	}
}
