// Engine stand-in: the click actions a container screen sends to the open menu.
package net.minecraft.core;

public enum InventoryAction {
	CLICK_LEFT, CLICK_RIGHT, MOVE_STACK, MOVE_SINGLE_ITEM, MOVE_SIMILAR, MOVE_ALL, DROP, DROP_HELD_STACK, DROP_HELD_SINGLE,
	HOTBAR_ITEM_SWAP, SORT, CREATIVE_GRAB, CREATIVE_MOVE, CREATIVE_DELETE, CREATIVE_DRAG, LOCK, INTERACT_GRABBED, INTERACT_SLOT,
	DRAG_ITEMS_ALL, DRAG_ITEMS_ONE, PICKUP_SIMILAR;

	public static InventoryAction get(int id) {
		return id >= 0 && id < values().length ? values()[id] : null;
	}
}
