// Engine stand-in: one item model per item.
package net.minecraft.client.render.item.model;

import net.minecraft.client.util.dispatch.Dispatcher;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;

public class ItemModelDispatcher extends Dispatcher<Item, ItemModel> {
	private static final ItemModelDispatcher instance = new ItemModelDispatcher();

	public static ItemModelDispatcher getInstance() {
		return instance;
	}

	private ItemModelDispatcher() {
		this.reload();
	}

	public void reload() {
		this.dispatches.clear();
		for (Item item : Item.itemsList) {
			if (item != null) this.addDispatch(item, new ItemModel(item));
		}
	}

	@Override
	public ItemModel getDispatch(Item item) {
		ItemModel model = this.dispatches.get(item);
		// Items registered after the last reload get their model on first use.
		if (model == null && item != null) this.addDispatch(item, model = new ItemModel(item));
		return model;
	}

	public ItemModel getDispatch(ItemStack stack) {
		return this.getDispatch(stack.getItem());
	}

	@Override
	protected ItemModel getDefault() {
		return null;
	}
}
