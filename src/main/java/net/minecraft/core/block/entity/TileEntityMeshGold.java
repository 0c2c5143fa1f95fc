/*
 * Holds an optional one-item filter and a tick counter for a block. setFilterItem swaps the
 * filter: in game modes with block consumption the old item goes back to the player, and whatever
 * is left is dropped. A count-1 copy of the new stack is then stored. The filter is saved to NBT
 * under "item", flagged by "hasItem", dropped when the block's contents drop, and sent in the
 * description packet.
 */
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketTileEntityData;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityMeshGold extends TileEntity {

	@Nullable
	public ItemStack filterItem;
	public int ticksRan = 0;

	@Override
	public void tick() {
		// On the first tick the counter is seeded with 0..359 and then incremented, so it starts
		// at 1..360.
		if (ticksRan == 0) {
			ticksRan = worldObj.rand.nextInt(360);
		}
		ticksRan++;
	}

	public boolean setFilterItem(Player player, @Nullable ItemStack stack) {
		boolean success = false;
		boolean wasNull = filterItem == null;
		if (filterItem != null) {
			// In modes without block consumption the old filter is overwritten and not returned.
			if (player.getGamemode().hasBlockConsumption()) {
				player.inventory.insertItem(filterItem, true);

				// Anything still left in the stack after inserting into the inventory is dropped
				// at the player.
				if (filterItem.stackSize > 0) {
					player.dropPlayerItem(filterItem);
				}

				success = true;
			}
		}
		if (stack != null) {
			stack.consumeItem(player);
			// Only one item is stored, keeping the original's item, metadata and data.
			filterItem = new ItemStack(stack.getItem(), 1, stack.getMetadata(), stack.getData());
			setChanged();

			return true;
		} else {
			filterItem = null;
			setChanged();

			// When clearing, the result is true whenever a filter was present, and false only when
			// there was neither an old nor a new item.
			return success | !wasNull;
		}
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag compoundTag) {
		if (compoundTag.getBoolean("hasItem")) {
			filterItem = ItemStack.readItemStackFromNbt(compoundTag.getCompound("item"));
		} else {
			filterItem = null;
		}

	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag compoundTag) {
		// Nothing is written when there is no filter.
		if (filterItem != null) {
			compoundTag.putCompound("item", filterItem.writeToNBT(new CompoundTag()));
			compoundTag.putBoolean("hasItem", true);
		}

	}

	@Override
	public void dropContents(World world, int x, int y, int z) {
		super.dropContents(world, x, y, z);

		if (filterItem != null) {
			final EntityItem item = world.dropItem(x, y, z, filterItem);
			// Halving the velocity keeps the drop close to the block, and a pickup delay of 0 lets
			// it be collected at once.
			item.xd *= 0.5;
			item.yd *= 0.5;
			item.zd *= 0.5;
			item.pickupDelay = 0;
		}
	}

	@Override
	public Packet getDescriptionPacket() {
		return new PacketTileEntityData(this);
	}
}
