// Engine stand-in: a statistic of one item (used, crafted, mined, broken, picked up).
package net.minecraft.core.achievement.stat;

import net.minecraft.core.item.Item;

public class StatItem extends Stat {
	private final int itemID;

	public StatItem(String key, int itemID) {
		super(key);
		this.itemID = itemID;
	}

	public int getItemID() {
		return itemID;
	}

	public Item getItem() {
		return Item.itemsList[itemID];
	}
}
