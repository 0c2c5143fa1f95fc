// Engine stand-in: a menu (the slots of an open inventory screen) and the effect of every inventory click action on it.
package net.minecraft.core.player.inventory.menu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.achievement.stat.StatList;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotCreative;
import net.minecraft.core.player.inventory.slot.SlotResult;

import org.jetbrains.annotations.Nullable;

/**
 * Slot changes are not tracked or sent to other players watching the menu in this stub, unlike the
 * game's menu, which keeps viewers in sync with changed slots.
 */
public abstract class MenuAbstract {
	private static int nextContainerId = 1;
	public final List<Slot> slots = new ArrayList<>();
	public int containerId = nextContainerId++;
	/** The slot ranges [start, end) that quick moves go between. */
	private final List<int[]> sections = new ArrayList<>();
	private short changeUid;

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	/** Marks the slots added since the last section as one section. */
	protected void section() {
		sections.add(new int[] { sections.isEmpty() ? 0 : sections.get(sections.size() - 1)[1], slots.size() });
	}

	/** Adds the player's inventory: 27 main slots, then the hotbar row, at the usual offsets below y. */
	protected void addPlayerInventory(ContainerInventory inv, int y) {
		int off = inv.getHotbarOffset();
		for (int i = 0; i < 27; i++) addSlot(new Slot(inv, (off + 9 + i) % 36, 8 + (i % 9) * 18, y + (i / 9) * 18));
		section();
		for (int i = 0; i < 9; i++) addSlot(new Slot(inv, off + i, 8 + i * 18, y + 58));
		section();
	}

	public @Nullable Slot getSlot(int index) {
		return index >= 0 && index < slots.size() ? slots.get(index) : null;
	}

	/** An id for the current state, sent with a click so that the server can confirm it. */
	public short backup(ContainerInventory inventory) {
		return ++changeUid;
	}

	/** The menu closes: the stack on the cursor goes back to the inventory, or is dropped. */
	public void removed(Player player) {
		ContainerInventory inv = player.inventory;
		ItemStack held = inv.getHeldItemStack();
		if (held == null) return;
		inv.setHeldItemStack(null);
		// The same stack object goes into a free slot, so a screen opened on it (the label editor) still edits it.
		for (int i = 0; i < inv.mainInventory.length; i++) {
			if (inv.mainInventory[i] == null) {
				inv.mainInventory[i] = held;
				return;
			}
		}
		inv.insertItem(held, true);
		if (held.stackSize > 0) player.dropPlayerItem(held);
	}

	protected int[] sectionOf(int slot) {
		for (int[] s : sections) if (slot >= s[0] && slot < s[1]) return s;
		return new int[] { slot, slot + 1 };
	}

	/** The slots a quick move from this slot goes to, in order; target 1 asks for the ingredient slots, 2 for the fuel or armour slots. */
	protected int[] getTargetSlots(Slot from, int target) {
		int[] own = sectionOf(from.index);
		List<Integer> list = new ArrayList<>();
		boolean ownIsPlayer = from.container instanceof ContainerInventory;
		for (int[] s : sections) {
			if (s == own) continue;
			Slot first = slots.get(s[0]);
			boolean isPlayer = first.container instanceof ContainerInventory;
			if (ownIsPlayer && isPlayer && hasOtherContainer()) continue;
			if (first instanceof SlotResult || first instanceof SlotCreative) continue;
			for (int i = s[0]; i < s[1]; i++) list.add(i);
		}
		return list.stream().mapToInt(Integer::intValue).toArray();
	}

	private boolean hasOtherContainer() {
		for (Slot s : slots) if (!(s.container instanceof ContainerInventory) && !(s instanceof SlotResult) && !(s instanceof SlotCreative)) return true;
		return false;
	}

	private static int limit(Slot slot, ItemStack stack) {
		return Math.min(slot.getMaxStackSize(), stack.getMaxStackSize());
	}

	/** Moves up to count items of the slot's stack into the target slots (stacking first); returns how many moved. */
	protected int moveItems(Slot from, int count, int[] targets, Player player) {
		ItemStack stack = from.getItemStack();
		if (stack == null) return 0;
		int left = Math.min(count, stack.stackSize);
		for (int pass = 0; pass < 2 && left > 0; pass++) {
			for (int t : targets) {
				Slot to = slots.get(t);
				if (left <= 0) break;
				if (to == from || !to.mayPlace(stack)) continue;
				ItemStack there = to.getItemStack();
				if (pass == 0 && there != null && there.canStackWith(stack)) {
					int n = Math.min(left, limit(to, there) - there.stackSize);
					if (n > 0) {
						there.stackSize += n;
						left -= n;
						to.setChanged();
					}
				} else if (pass == 1 && there == null) {
					ItemStack put = stack.copy();
					put.stackSize = Math.min(left, limit(to, stack));
					to.set(put);
					left -= put.stackSize;
				}
			}
		}
		int moved = Math.min(count, stack.stackSize) - left;
		if (moved > 0) {
			ItemStack taken = from.remove(moved);
			if (taken != null) from.onTake(taken);
		}
		return moved;
	}

	/** Applies one click action; returns the stack on the cursor afterwards. */
	public @Nullable ItemStack clicked(InventoryAction action, int @Nullable [] args, Player player) {
		ContainerInventory inv = player.inventory;
		Gamemode gamemode = player.getGamemode();
		Slot slot = args != null && args.length > 0 ? getSlot(args[0]) : null;
		int arg1 = args != null && args.length > 1 ? args[1] : 0;
		ItemStack held = inv.getHeldItemStack();
		switch (action) {
			case CLICK_LEFT, CLICK_RIGHT -> {
				if (slot != null) click(slot, action == InventoryAction.CLICK_RIGHT, player);
			}
			case MOVE_STACK, MOVE_SINGLE_ITEM -> {
				if (slot != null && slot.getItemStack() != null) {
					moveItems(slot, action == InventoryAction.MOVE_STACK ? slot.getItemStack().stackSize : 1, getTargetSlots(slot, arg1), player);
				}
			}
			case MOVE_SIMILAR, MOVE_ALL -> {
				if (slot == null) break;
				ItemStack like = slot.getItemStack() != null ? slot.getItemStack().copy() : held;
				int[] own = sectionOf(slot.index);
				int[] targets = getTargetSlots(slot, arg1);
				for (int i = own[0]; i < own[1]; i++) {
					ItemStack s = slots.get(i).getItemStack();
					if (s != null && (action == InventoryAction.MOVE_ALL || s.canStackWith(like))) moveItems(slots.get(i), s.stackSize, targets, player);
				}
			}
			case DROP -> {
				if (slot != null && slot.getItemStack() != null) {
					ItemStack dropped = slot.remove(Math.max(1, arg1));
					if (dropped != null) {
						slot.onTake(dropped);
						player.dropPlayerItem(dropped);
						player.addStat(StatList.DROP, 1);
					}
				}
			}
			case DROP_HELD_STACK, DROP_HELD_SINGLE -> {
				if (held != null) {
					ItemStack dropped = action == InventoryAction.DROP_HELD_STACK ? held : held.splitStack(1);
					inv.setHeldItemStack(action == InventoryAction.DROP_HELD_STACK ? null : held);
					player.dropPlayerItem(dropped);
					player.addStat(StatList.DROP, 1);
				}
			}
			case HOTBAR_ITEM_SWAP -> {
				if (slot == null || arg1 < 1 || arg1 > 9 || slot instanceof SlotCreative) break;
				int hotbar = inv.getHotbarOffset() + arg1 - 1;
				if (slot.container == inv && slot.id == hotbar) break;
				ItemStack inSlot = slot.getItemStack();
				ItemStack inHotbar = inv.mainInventory[hotbar];
				if (inHotbar != null && !slot.mayPlace(inHotbar)) break;
				if (slot instanceof SlotResult) {
					if (inSlot != null && inHotbar == null) {
						inv.mainInventory[hotbar] = slot.remove(inSlot.stackSize);
						slot.onTake(inSlot);
					}
					break;
				}
				inv.mainInventory[hotbar] = inSlot;
				slot.set(inHotbar);
			}
			case SORT -> {
				if (slot != null && !(slot instanceof SlotCreative) && !(slot instanceof SlotResult)) sort(sectionOf(slot.index));
			}
			case CREATIVE_GRAB -> {
				if (gamemode.hasBlockConsumption()) break;
				ItemStack source = slot != null ? slot.getItemStack() : null;
				if (source == null || arg1 <= 0) {
					inv.setHeldItemStack(null);
				} else {
					ItemStack grabbed = source.copy();
					grabbed.stackSize = Math.min(arg1, grabbed.getMaxStackSize());
					inv.setHeldItemStack(grabbed);
				}
			}
			case CREATIVE_MOVE -> {
				if (gamemode.hasBlockConsumption() || slot == null || slot.getItemStack() == null) break;
				ItemStack stack = slot.getItemStack().copy();
				stack.stackSize = Math.min(Math.max(1, arg1), stack.getMaxStackSize());
				inv.insertItem(stack, true);
			}
			case CREATIVE_DELETE -> {
				if (gamemode.hasBlockConsumption() || slot == null) break;
				if (slot instanceof SlotCreative) inv.setHeldItemStack(null);
				else slot.set(null);
			}
			case CREATIVE_DRAG -> {
				if (gamemode.hasBlockConsumption() || held == null || args == null) break;
				for (int i : args) {
					Slot s = getSlot(i);
					if (s == null || !s.mayPlace(held)) continue;
					ItemStack full = held.copy();
					full.stackSize = limit(s, held);
					s.set(full);
				}
			}
			case DRAG_ITEMS_ALL, DRAG_ITEMS_ONE -> {
				if (held == null || args == null || args.length == 0) break;
				int each = action == InventoryAction.DRAG_ITEMS_ONE ? 1 : Math.max(1, held.stackSize / args.length);
				for (int i : args) {
					Slot s = getSlot(i);
					if (held.stackSize <= 0) break;
					if (s == null || !s.mayPlace(held)) continue;
					ItemStack there = s.getItemStack();
					if (there != null && !there.canStackWith(held)) continue;
					int have = there != null ? there.stackSize : 0;
					int n = Math.min(Math.min(each, held.stackSize), limit(s, held) - have);
					if (n <= 0) continue;
					ItemStack put = held.copy();
					put.stackSize = have + n;
					s.set(put);
					held.stackSize -= n;
				}
				inv.setHeldItemStack(held);
			}
			case PICKUP_SIMILAR -> {
				if (held == null) break;
				for (int pass = 0; pass < 2; pass++) {
					for (Slot s : slots) {
						ItemStack there = s.getItemStack();
						if (held.stackSize >= held.getMaxStackSize()) break;
						if (there == null || s instanceof SlotCreative || !s.enableDragAndPickup() || !there.canStackWith(held)) continue;
						// Partial stacks first, then full ones.
						if (pass == 0 && there.stackSize >= there.getMaxStackSize()) continue;
						ItemStack taken = s.remove(Math.min(there.stackSize, held.getMaxStackSize() - held.stackSize));
						if (taken != null) {
							held.stackSize += taken.stackSize;
							s.onTake(taken);
						}
					}
				}
			}
			case LOCK -> lock(args != null && args.length > 0 ? args[0] : -1);
			case INTERACT_GRABBED -> {
				if (slot != null && held != null && held.getItem().hasInventoryInteraction()) held.getItem().onInventoryInteraction(player, slot, held, true);
			}
			case INTERACT_SLOT -> {
				ItemStack s = slot != null ? slot.getItemStack() : null;
				if (s != null && s.getItem().hasInventoryInteraction()) s.getItem().onInventoryInteraction(player, slot, s, false);
			}
		}
		return inv.getHeldItemStack();
	}

	/** Locks a container slot; only menus with lockable slots do anything. */
	protected void lock(int slot) {
	}

	/** Left click: take, put, add to or swap with the cursor stack. Right click: take half, put one. */
	private void click(Slot slot, boolean right, Player player) {
		ContainerInventory inv = player.inventory;
		ItemStack held = inv.getHeldItemStack();
		ItemStack there = slot.getItemStack();
		if (slot instanceof SlotResult || slot instanceof SlotCreative) {
			if (there == null) return;
			if (held == null) {
				ItemStack taken = slot.remove(there.stackSize);
				inv.setHeldItemStack(taken);
				if (taken != null) slot.onTake(taken);
			} else if (held.canStackWith(there) && held.stackSize + there.stackSize <= held.getMaxStackSize()) {
				ItemStack taken = slot.remove(there.stackSize);
				if (taken != null) {
					held.stackSize += taken.stackSize;
					slot.onTake(taken);
				}
			}
			return;
		}
		if (held == null) {
			if (there == null) return;
			ItemStack taken = slot.remove(right ? (there.stackSize + 1) / 2 : there.stackSize);
			inv.setHeldItemStack(taken);
			if (taken != null) slot.onTake(taken);
		} else if (there == null) {
			if (!slot.mayPlace(held)) return;
			ItemStack put = held.splitStack(Math.min(right ? 1 : held.stackSize, limit(slot, held)));
			slot.set(put);
			inv.setHeldItemStack(held);
		} else if (there.canStackWith(held)) {
			if (!slot.mayPlace(held)) return;
			int n = Math.min(right ? 1 : held.stackSize, limit(slot, there) - there.stackSize);
			if (n <= 0) return;
			there.stackSize += n;
			held.stackSize -= n;
			slot.setChanged();
			inv.setHeldItemStack(held);
		} else if (slot.mayPlace(held)) {
			slot.set(held);
			inv.setHeldItemStack(there);
		}
	}

	/** Merges equal stacks of the section and orders them by item id and metadata, empty slots last. */
	private void sort(int[] section) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = section[0]; i < section[1]; i++) {
			ItemStack s = slots.get(i).getItemStack();
			if (s == null) continue;
			s = s.copy();
			for (ItemStack m : stacks) {
				if (m.canStackWith(s)) {
					int n = Math.min(s.stackSize, m.getMaxStackSize() - m.stackSize);
					m.stackSize += n;
					s.stackSize -= n;
				}
			}
			if (s.stackSize > 0) stacks.add(s);
		}
		stacks.sort(Comparator.comparingInt((ItemStack s) -> s.itemID).thenComparingInt(ItemStack::getMetadata).thenComparingInt(s -> -s.stackSize));
		for (int i = section[0]; i < section[1]; i++) {
			int k = i - section[0];
			slots.get(i).set(k < stacks.size() ? stacks.get(k) : null);
		}
	}

	/** A plain array of slots (a crafting grid, a machine's slots). */
	protected static class ContainerArray implements Container {
		private final ItemStack[] items;
		private final String name;

		public ContainerArray(String name, int size) {
			this.name = name;
			this.items = new ItemStack[size];
		}

		@Override
		public int getContainerSize() {
			return items.length;
		}

		@Override
		public @Nullable ItemStack getItem(int index) {
			return items[index];
		}

		@Override
		public @Nullable ItemStack removeItem(int index, int count) {
			return Container.removeItem(items, index, count);
		}

		@Override
		public void setItem(int index, @Nullable ItemStack stack) {
			items[index] = stack;
		}

		@Override
		public String getNameTranslationKey() {
			return name;
		}
	}

	/** Gives the items of the container back to the player (dropping what does not fit). */
	protected static void returnItems(Container container, Player player) {
		for (int i = 0; i < container.getContainerSize(); i++) {
			ItemStack s = container.getItem(i);
			if (s == null) continue;
			player.inventory.insertItem(s, true);
			if (s.stackSize > 0) player.dropPlayerItem(s);
			container.setItem(i, null);
		}
	}
}
