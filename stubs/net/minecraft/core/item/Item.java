// Engine stand-in: an item type; block items have the id of their block, other items ids from 16384 up.
package net.minecraft.core.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.achievement.stat.StatItem;
import net.minecraft.core.achievement.stat.StatList;
import net.minecraft.core.block.Block;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;

public class Item {
	public static final int ITEM_ID_OFFSET = 16384;
	public static final Item[] itemsList = new Item[32768];
	private static final Map<String, List<Stat>> STATS_BY_NAME = new HashMap<>();

	public final int id;
	public final String namespaceID;
	protected final String key;
	protected int maxStackSize = 64;
	protected int maxDamage = 0;
	private final Map<String, Stat> stats = new HashMap<>();

	public Item(String name, int id) {
		this("item." + name, "minecraft:" + name, id);
	}

	protected Item(String key, String namespaceID, int id) {
		if (itemsList[id] != null) throw new IllegalArgumentException("Item id " + id + " is taken by " + itemsList[id].key);
		this.id = id;
		this.key = key;
		this.namespaceID = namespaceID;
		itemsList[id] = this;
		StatList.usedItemStats.add(addStat("stat_used", "stat.useItem"));
		addStat("stat_crafted", "stat.craftItem");
		addStat("stat_picked_up", "stat.pickUpItem");
	}

	protected Stat addStat(String name, String keyPrefix) {
		Stat stat = new StatItem(keyPrefix + "." + key, id);
		stats.put(name, stat);
		STATS_BY_NAME.computeIfAbsent(name, k -> new ArrayList<>()).add(stat);
		return stat;
	}

	public Item setMaxStackSize(int size) {
		maxStackSize = size;
		return this;
	}

	public Item setMaxDamage(int damage) {
		maxDamage = damage;
		maxStackSize = 1;
		addStat("stat_broken", "stat.breakItem");
		return this;
	}

	@Nullable
	public Stat getStat(String name) {
		return stats.get(name);
	}

	@Nullable
	public static List<Stat> getStats(String name) {
		return STATS_BY_NAME.get(name);
	}

	public String getKey() {
		return key;
	}

	/** The translation key of a stack of this item (metadata variants may differ). */
	public String getLanguageKey(ItemStack stack) {
		return key;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	public boolean isDamageable() {
		return maxDamage > 0;
	}

	public ItemStack getDefaultStack() {
		return new ItemStack(this);
	}

	public boolean hasInventoryInteraction() {
		return false;
	}

	/** An inventory interaction: this item (grabbed on the cursor, or in the slot) used on the slot's stack. */
	public void onInventoryInteraction(Player player, Slot slot, ItemStack stack, boolean grabbed) {
	}

	/** Using a stack of this item on a block face; true when something happened. */
	public boolean onUseItemOnBlock(ItemStack stack, @Nullable Player player, World world, TilePosc tilePos, Side side, double xHit, double yHit) {
		return false;
	}

	/** Using a stack of this item on nothing; returns the stack left in hand. */
	public ItemStack onUseItem(ItemStack stack, World world, Player player) {
		return stack;
	}

	public void onBlockDestroyed(ItemStack stack, World world, Player player, Block<?> block, TilePosc tilePos, Side side) {
	}

	@Override
	public String toString() {
		return namespaceID;
	}
}
