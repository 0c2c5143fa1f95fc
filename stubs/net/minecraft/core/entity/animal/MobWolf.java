// Engine stand-in: a wolf (wild: not angry, sitting, tamed or shaking; no armour, nothing in its mouth).
package net.minecraft.core.entity.animal;

import net.minecraft.core.entity.IItemHolding;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.material.ArmorMaterial;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class MobWolf extends MobAnimal implements IItemHolding {
	public MobWolf(World world) {
		super(world);
		setSize(0.8F, 0.8F);
		setTextureIdentifier("minecraft", "wolf");
	}

	@Override
	public int getMaxHealth() {
		return 8;
	}

	@Override
	public String getLivingSound() {
		return "mob.wolf.bark";
	}

	/**
	 * Always false here, while the game's wolf reports whether it really is angry, sitting, tamed
	 * or shaking.
	 */
	public boolean isWolfAngry() {
		return false;
	}

	public boolean isWolfSitting() {
		return false;
	}

	public boolean isWolfTamed() {
		return false;
	}

	public boolean getWolfShaking() {
		return false;
	}

	public @Nullable ArmorMaterial getArmorMaterial() {
		return null;
	}

	public float getInterestedAngle(float partialTick) {
		return 0.0F;
	}

	public float getShakeAngle(float partialTick, float offset) {
		return 0.0F;
	}

	public float getShadingWhileShaking(float partialTick) {
		return 1.0F;
	}

	@Override
	public @Nullable ItemStack getHeldItem() {
		return null;
	}

	@Override
	public boolean isLeftHanded() {
		return false;
	}
}
