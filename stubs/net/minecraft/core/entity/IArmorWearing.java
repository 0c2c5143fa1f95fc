// Engine stand-in: something that wears armour in slots of shape S.
package net.minecraft.core.entity;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface IArmorWearing<S> {
	@Nullable ItemStack getItemInArmorSlot(S shape);

	int getNumArmorSlots();
}
