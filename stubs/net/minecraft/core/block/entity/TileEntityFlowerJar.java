// Engine stand-in: the flower jar's flower (block id and data; 0 when empty).
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class TileEntityFlowerJar extends TileEntity {
	public int flowerInPot;
	public int flowerData;

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		flowerInPot = tag.getInteger("Flower");
		flowerData = tag.getInteger("FlowerData");
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		tag.putInt("Flower", flowerInPot);
		tag.putInt("FlowerData", flowerData);
	}

	@Override
	public void dropContents(World world, int x, int y, int z) {
		if (flowerInPot != 0) world.dropItem(x, y, z, new ItemStack(flowerInPot, 1, flowerData));
		flowerInPot = 0;
	}
}
