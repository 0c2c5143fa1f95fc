// Engine stand-in: a zombie wearing armour (slots boots, legs, chest, head).
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.IArmorWearing;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class MobZombieArmored extends MobZombie implements IArmorWearing<HumanArmorShape> {
	public final ItemStack[] armor = new ItemStack[4];

	public MobZombieArmored(World world) {
		super(world);
		setTextureIdentifier("minecraft", "zombie_armored");
	}

	@Override
	public @Nullable ItemStack getItemInArmorSlot(HumanArmorShape shape) {
		return this.armor[shape.ordinal()];
	}

	@Override
	public int getNumArmorSlots() {
		return this.armor.length;
	}
}
