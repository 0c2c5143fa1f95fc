// Engine stand-in: how long each fuel burns in a furnace (ticks by item id).
package net.minecraft.core.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.Items;

public class LookupFuelFurnace {
	public static final LookupFuelFurnace instance = new LookupFuelFurnace();
	protected final Map<Integer, Integer> fuel = new HashMap<>();

	protected LookupFuelFurnace() {
		fuel.put(Items.COAL.id, 1600);
		fuel.put(Items.NETHERCOAL.id, 3200);
		fuel.put(Items.STICK.id, 100);
		fuel.put(Blocks.PLANKS_OAK.id(), 300);
		fuel.put(Blocks.LOG_OAK.id(), 300);
	}

	public int getFuelYield(int itemId) {
		return fuel.getOrDefault(itemId, 0);
	}
}
