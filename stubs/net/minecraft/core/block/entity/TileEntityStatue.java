// Engine stand-in: a statue wearing armour and holding an item, in a pose of limb angles (radians).
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.IArmorWearing;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityStatue extends TileEntity implements IArmorWearing<HumanArmorShape> {
	public static class Pose {
		public float leftArmPitch, rightArmPitch, leftLegPitch, rightLegPitch, headPitch, headYaw;
	}

	/** Slot 0 is the held item, then the armour in shape order. */
	private final ItemStack[] items = new ItemStack[1 + HumanArmorShape.values().length];
	private final Pose pose = new Pose();

	public @Nullable ItemStack getHeldItem() {
		return items[0];
	}

	public Pose getPose() {
		return pose;
	}

	@Override
	public @Nullable ItemStack getItemInArmorSlot(HumanArmorShape shape) {
		return items[1 + shape.ordinal()];
	}

	@Override
	public int getNumArmorSlots() {
		return HumanArmorShape.values().length;
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		Container.readItems(items, tag);
		pose.leftArmPitch = tag.getFloat("LeftArm");
		pose.rightArmPitch = tag.getFloat("RightArm");
		pose.leftLegPitch = tag.getFloat("LeftLeg");
		pose.rightLegPitch = tag.getFloat("RightLeg");
		pose.headPitch = tag.getFloat("HeadPitch");
		pose.headYaw = tag.getFloat("HeadYaw");
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		Container.writeItems(items, tag);
		tag.putFloat("LeftArm", pose.leftArmPitch);
		tag.putFloat("RightArm", pose.rightArmPitch);
		tag.putFloat("LeftLeg", pose.leftLegPitch);
		tag.putFloat("RightLeg", pose.rightLegPitch);
		tag.putFloat("HeadPitch", pose.headPitch);
		tag.putFloat("HeadYaw", pose.headYaw);
	}

	@Override
	public void dropContents(World world, int x, int y, int z) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) world.dropItem(x, y, z, items[i]);
			items[i] = null;
		}
	}
}
