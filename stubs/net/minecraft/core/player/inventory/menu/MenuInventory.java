// Engine stand-in: the player's own menu: crafting result, 2x2 crafting grid, 4 armour slots, main inventory and hotbar.
package net.minecraft.core.player.inventory.menu;

import java.util.stream.IntStream;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotResult;

import org.jetbrains.annotations.Nullable;

public class MenuInventory extends MenuAbstract {
	public final ContainerInventory inventory;
	public final ContainerArray craftMatrix = new ContainerArray("container.crafting", 4);

	public MenuInventory(ContainerInventory inventory) {
		this.inventory = inventory;
		// Nothing here fills the result slot from the 2x2 grid, unlike the game's inventory menu,
		// where a matching recipe puts its output there.
		addSlot(new SlotResult(new SlotResult.ContainerResult(inventory.player), 0, 144, 36));
		section();
		for (int i = 0; i < 4; i++) addSlot(new Slot(craftMatrix, i, 88 + (i % 2) * 18, 26 + (i / 2) * 18));
		section();
		for (int k = 0; k < 4; k++) {
			HumanArmorShape shape = HumanArmorShape.values()[3 - k];
			addSlot(new Slot(inventory, 36 + shape.ordinal(), 8, 8 + k * 18) {
				@Override
				public boolean mayPlace(@Nullable ItemStack stack) {
					return stack != null && stack.getItem() instanceof IArmorItem<?> armor && armor.getArmorPiece() == shape;
				}

				@Override
				public int getMaxStackSize() {
					return 1;
				}
			});
		}
		section();
		addPlayerInventory(inventory, 84);
	}

	@Override
	protected int[] getTargetSlots(Slot from, int target) {
		if (from.index < 9) return IntStream.range(9, 45).toArray();
		if (target == 2) return IntStream.range(5, 9).toArray();
		if (target == 1) return IntStream.range(1, 5).toArray();
		return from.index < 36 ? IntStream.range(36, 45).toArray() : IntStream.range(9, 36).toArray();
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		returnItems(craftMatrix, player);
	}
}
