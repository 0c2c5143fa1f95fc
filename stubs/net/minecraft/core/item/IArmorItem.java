// Engine stand-in: an item worn in an armour slot.
package net.minecraft.core.item;

import net.minecraft.core.item.material.ArmorMaterial;

import org.jetbrains.annotations.Nullable;

public interface IArmorItem<S> {
	@Nullable
	ArmorMaterial getArmorMaterial();

	S getArmorPiece();
}
