// Engine stand-in: a flag's painted pixels (colour index per pixel).
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import org.jetbrains.annotations.NotNull;

public class TileEntityFlag extends TileEntity {
	public byte[] flagColors = new byte[24 * 16];

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		if (tag.containsKey("Colors")) flagColors = tag.getByteArray("Colors");
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		tag.putByteArray("Colors", flagColors);
	}
}
