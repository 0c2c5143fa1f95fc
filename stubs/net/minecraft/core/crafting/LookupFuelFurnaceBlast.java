// Engine stand-in: how long each fuel burns in a blast furnace (ticks by item id).
package net.minecraft.core.crafting;

import net.minecraft.core.item.Items;

public class LookupFuelFurnaceBlast extends LookupFuelFurnace {
	public static final LookupFuelFurnaceBlast instance = new LookupFuelFurnaceBlast();

	protected LookupFuelFurnaceBlast() {
		fuel.clear();
		fuel.put(Items.NETHERCOAL.id, 1600);
	}
}
