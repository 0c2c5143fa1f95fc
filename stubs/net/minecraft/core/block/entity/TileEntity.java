// Engine stand-in: data and ticking attached to one block position (the world creates it from the block and saves it).
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.Block;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntity {
	public World worldObj;
	public int x, y, z;

	public void tick() {
	}

	/** The tile entity's data changed: its chunk must be saved. */
	public void setChanged() {
		if (worldObj != null) worldObj.markTileEntityChanged(x, y, z);
	}

	public void readAdditionalData(@NotNull CompoundTag tag) {
	}

	public void writeAdditionalData(@NotNull CompoundTag tag) {
	}

	/** The block was removed: a container spills its items. */
	public void dropContents(World world, int x, int y, int z) {
		if (this instanceof Container container) {
			for (int i = 0; i < container.getContainerSize(); i++) {
				ItemStack stack = container.getItem(i);
				if (stack != null && stack.stackSize > 0) world.dropItem(x, y, z, stack);
				container.setItem(i, null);
			}
		}
	}

	@Nullable
	public Packet getDescriptionPacket() {
		return null;
	}

	public Block<?> getBlock() {
		return worldObj.getBlockType(new TilePos(x, y, z));
	}

	public int getBlockMeta() {
		return worldObj.getBlockData(new TilePos(x, y, z));
	}

	/** Squared distance from the block centre. */
	public double getDistanceFrom(double px, double py, double pz) {
		double dx = x + 0.5 - px, dy = y + 0.5 - py, dz = z + 0.5 - pz;
		return dx * dx + dy * dy + dz * dz;
	}
}
