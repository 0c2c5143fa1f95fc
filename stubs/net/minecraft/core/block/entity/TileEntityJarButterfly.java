// Engine stand-in: a jar holding a butterfly of one colour; ticksRan drives its animation.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import org.jetbrains.annotations.NotNull;

public class TileEntityJarButterfly extends TileEntity {
	public static final class ButterflyColor {
		public final String name;

		public ButterflyColor(String name) {
			this.name = name;
		}
	}

	public ButterflyColor color = new ButterflyColor("white");
	public int ticksRan;

	@Override
	public void tick() {
		ticksRan++;
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		if (tag.containsKey("Color")) color = new ButterflyColor(tag.getString("Color"));
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		tag.putString("Color", color.name);
	}
}
