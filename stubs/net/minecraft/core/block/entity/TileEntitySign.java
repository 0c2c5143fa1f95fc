// Engine stand-in: the four text lines of a sign.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import org.jetbrains.annotations.NotNull;

public class TileEntitySign extends TileEntity {
	public String[] signText = { "", "", "", "" };

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		for (int i = 0; i < 4; i++) signText[i] = tag.getString("Text" + (i + 1));
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		for (int i = 0; i < 4; i++) tag.putString("Text" + (i + 1), signText[i]);
	}
}
