/*
 * Breaks blocks entirely on the client, since there is no server to report to. Breaking happens
 * only when the gamemode allows interaction and the player holds no object. It notifies the held
 * item, spawns harvest drops when the gamemode has them, and clears a used-up stack last.
 */
package net.minecraft.client.player.controller;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerControllerSP extends PlayerController {
	public PlayerControllerSP(@NotNull Minecraft minecraft) {
		super(minecraft);
	}
	
	
	@Override
	public boolean destroyBlock(@NotNull TilePosc tilePos, @NotNull Side side) {
		@NotNull World world = Objects.requireNonNull(mc.currentWorld);
		@NotNull Player player = Objects.requireNonNull(mc.thePlayer);
		
		// If either check fails, the method returns false and neither the world nor the item is
		// touched.
		if(player.getGamemode().canInteract() && player.getHeldObject() == null) {
			@NotNull Block<?> block = world.getBlockType(tilePos);
			
			// Data and the tile entity are captured before super.destroyBlock may remove them, so
			// onHarvest gets the state the block had before the break.
			int data = world.getBlockData(tilePos);
			@Nullable TileEntity tileEntity = world.getTileEntity(tilePos);
			boolean removed = super.destroyBlock(tilePos, side);
			@Nullable ItemStack item = player.getCurrentEquippedItem();
			if(item != null) {
				item.onBlockDestroyed(world, player, block, tilePos, side);
			}
			
			// Drops need both a real removal and a gamemode with item drops.
			if(removed && player.getGamemode().hasItemDrops()) {
				block.onHarvest(world, player, tilePos, data, tileEntity);
			}
			
			// The exhausted stack is cleared only after harvesting, so onHarvest still runs while
			// the item is in the player's hand.
			if(item != null && item.stackSize <= 0) {
				player.destroyCurrentEquippedItem();
			}
			return removed;
		}
		return false;
	}
}
