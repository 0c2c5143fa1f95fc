// Engine stand-in: a piece of armour for a human-shaped wearer.
package net.minecraft.core.item;

import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.material.ArmorMaterial;

public class ItemArmor extends Item implements IArmorItem<HumanArmorShape> {
	private final ArmorMaterial material;
	private final HumanArmorShape piece;

	public ItemArmor(String name, int id, ArmorMaterial material, HumanArmorShape piece) {
		super(name, id);
		this.material = material;
		this.piece = piece;
		// Fixed 100 here; the engine's armour gets durability from its material.
		setMaxDamage(100);
	}

	@Override
	public ArmorMaterial getArmorMaterial() {
		return material;
	}

	@Override
	public HumanArmorShape getArmorPiece() {
		return piece;
	}
}
