// Engine stand-in: something that holds an item in its hand.
package net.minecraft.core.entity;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface IItemHolding {
	@Nullable ItemStack getHeldItem();

	boolean isLeftHanded();
}
