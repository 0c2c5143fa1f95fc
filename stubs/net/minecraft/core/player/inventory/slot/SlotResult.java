// Engine stand-in: an output slot (crafting result); items can only be taken out of it.
package net.minecraft.core.player.inventory.slot;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;

import org.jetbrains.annotations.Nullable;

public class SlotResult extends Slot {
	public SlotResult(Container container, int id, int x, int y) {
		super(container, id, x, y);
	}

	@Override
	public boolean mayPlace(@Nullable ItemStack stack) {
		return false;
	}

	@Override
	public boolean enableDragAndPickup() {
		return false;
	}

	@Override
	public void onTake(ItemStack stack) {
		super.onTake(stack);
		// Taking a result here only records the crafted stat and leaves the crafting grid as it
		// was, unlike the game, where taking a crafted item uses up its ingredients.
		if (container instanceof ContainerResult r && r.player != null) {
			r.player.addStat(stack.getItem().getStat("stat_crafted"), stack.stackSize);
		}
	}

	/** The one-slot container of a result, owned by the player it crafts for. */
	public static class ContainerResult implements Container {
		public final @Nullable Player player;
		private @Nullable ItemStack stack;

		public ContainerResult(@Nullable Player player) {
			this.player = player;
		}

		@Override
		public int getContainerSize() {
			return 1;
		}

		@Override
		public @Nullable ItemStack getItem(int index) {
			return stack;
		}

		@Override
		public @Nullable ItemStack removeItem(int index, int count) {
			ItemStack s = stack;
			stack = null;
			return s;
		}

		@Override
		public void setItem(int index, @Nullable ItemStack stack) {
			this.stack = stack;
		}

		@Override
		public String getNameTranslationKey() {
			return "container.result";
		}
	}
}
