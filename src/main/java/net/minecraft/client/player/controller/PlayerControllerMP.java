/*
 * Reports each local player action to the server by queuing a packet on the packet handler, and
 * usually then runs the inherited local handling. Digging sends action codes 0, 1 and 2 for start,
 * hit and destroy. Item use sends a mode byte of 0 (use on a tile), 1 (use on nothing) or 2
 * (place). Entity actions send 0 to interact and 1 to attack. Item and entity actions first call
 * syncCurrentPlayItem, so the server knows the selected slot before it gets the action packet;
 * currentSlot records the last slot reported.
 */
package net.minecraft.client.player.controller;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocalMultiplayer;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.block.Block;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.ArtType;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.PacketContainerClick;
import net.minecraft.core.net.packet.PacketEntityInteract;
import net.minecraft.core.net.packet.PacketPlayerAction;
import net.minecraft.core.net.packet.PacketSetCarriedItem;
import net.minecraft.core.net.packet.PacketSetPaintingArt;
import net.minecraft.core.net.packet.PacketUseOrPlaceItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerControllerMP extends PlayerController {
	@NotNull
	protected PacketHandlerClient packetHandler;
	/**
	 * Last selected slot sent to the server. It starts at 0, so a selected slot of 0 sends nothing
	 * until the selection first moves away from it.
	 */
	protected int currentSlot;
	
	public PlayerControllerMP(@NotNull Minecraft minecraft, @NotNull PacketHandlerClient packetHandler) {
		super(minecraft);
		this.packetHandler = packetHandler;
	}
	
	@Override
	public boolean destroyBlock(@NotNull TilePosc tilePos, @NotNull Side side) {
		// requireNonNull makes a call with no loaded world or player fail at once with a
		// NullPointerException.
		@NotNull World world = Objects.requireNonNull(this.mc.currentWorld);
		@NotNull Player player = Objects.requireNonNull(mc.thePlayer);
		
		// The block type is read before super.destroyBlock, because that call may remove the block
		// and change what this position reports; the held item must be told about the block that
		// was broken.
		@NotNull Block<?> block = world.getBlockType(tilePos);
		boolean removed = super.destroyBlock(tilePos, side);
		@Nullable ItemStack item = player.getCurrentEquippedItem();
		// The held item is notified whether or not the removal succeeded, and a stack worn down to
		// size 0 or below is taken out of the hand.
		if(item != null) {
			item.onBlockDestroyed(world, player, block, tilePos, side);
			if(item.stackSize <= 0) {
				player.destroyCurrentEquippedItem();
			}
		}
		
		return removed;
	}
	
	@Override
	protected void hitBlock(@NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		super.hitBlock(tilePos, side, xHit, yHit);
		// Action code 1 reports a hit on the block, sent after the local hit handling.
		this.packetHandler
				.addToSendQueue(new PacketPlayerAction(1, tilePos.x(), tilePos.y(), tilePos.z(), side, xHit, yHit));
	}
	
	@Override
	public void sendStartDigPacket(@NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		// Action code 0 starts digging; nothing else happens locally here.
		this.packetHandler
				.addToSendQueue(new PacketPlayerAction(0, tilePos.x(), tilePos.y(), tilePos.z(), side, xHit, yHit));
	}
	
	@Override
	public void sendDestroyBlockPacket(@NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		// Action code 2 reports the finished break.
		this.packetHandler
				.addToSendQueue(new PacketPlayerAction(2, tilePos.x(), tilePos.y(), tilePos.z(), side, xHit, yHit));
	}
	
	@Override
	protected void syncCurrentPlayItem() {
		int slot = Objects.requireNonNull(this.mc.thePlayer).inventory.getCurrentSlot();
		// A packet goes out only when the selection changes. Moving from slot 3 to 5 sends 5 once,
		// and later calls while 5 stays selected send nothing.
		if(slot != this.currentSlot) {
			this.currentSlot = slot;
			this.packetHandler.addToSendQueue(new PacketSetCarriedItem(this.currentSlot));
		}
	}
	
	@Override
	public boolean useOrPlaceItemStackOnTile(@NotNull Player player, @NotNull World world,
			@Nullable ItemStack itemStack, @NotNull TilePosc tilePos, @NotNull Side side, double xPlaced,
			double yPlaced) {
		this.syncCurrentPlayItem();
		// The packet takes the stack from the player's inventory, not the itemStack argument. It
		// is built before the local handling runs, so it holds the held stack reference as it
		// stood before local use.
		this.packetHandler.addToSendQueue(new PacketUseOrPlaceItemStack(tilePos.x(), tilePos.y(), tilePos.z(),
				side.getDirection(), player.inventory.getCurrentItem(), xPlaced, yPlaced, (byte) 0));
		return super.useOrPlaceItemStackOnTile(player, world, itemStack, tilePos, side, xPlaced, yPlaced);
	}
	
	@Override
	public boolean useItemStackOnNothing(@NotNull Player player, @NotNull World world, @NotNull ItemStack itemStack) {
		this.syncCurrentPlayItem();
		// Coordinates of -1 with Direction.NONE and zero hit offsets mark a use with no target
		// tile.
		this.packetHandler.addToSendQueue(
				new PacketUseOrPlaceItemStack(-1, -1, -1, Direction.NONE,
						player.inventory.getCurrentItem(), 0.0D, 0.0D, (byte) 1
				)
		);
		return super.useItemStackOnNothing(player, world, itemStack);
	}
	
	@Override
	public boolean placeItemStackOnTile(@NotNull Player player, @NotNull World world, @Nullable ItemStack itemStack,
			@NotNull TilePosc tilePos, @NotNull Side side, double xPlaced, double yPlaced) {
		this.syncCurrentPlayItem();
		// Mode 2 marks a placement; otherwise this is built like the use-on-tile packet.
		this.packetHandler.addToSendQueue(new PacketUseOrPlaceItemStack(tilePos.x(), tilePos.y(), tilePos.z(),
				side.getDirection(), player.inventory.getCurrentItem(), xPlaced, yPlaced, (byte) 2));
		return super.placeItemStackOnTile(player, world, itemStack, tilePos, side, xPlaced, yPlaced);
	}
	
	@Override
	@NotNull
	public Player createPlayer(@NotNull World world) {
		// The multiplayer player gets this controller's packet handler. A missing session throws
		// here.
		return new PlayerLocalMultiplayer(this.mc, world, Objects.requireNonNull(this.mc.session), this.packetHandler);
	}
	
	@Override
	public void attack(@NotNull Player player, @NotNull Entity entity) {
		this.syncCurrentPlayItem();
		// The attack packet is queued before the local attack is applied.
		this.packetHandler.addToSendQueue(new PacketEntityInteract(player.id, entity.id, 1));
		player.attackTargetEntityWithCurrentItem(entity);
	}
	
	@Override
	public boolean interact(@NotNull Player player, @NotNull Entity entity) {
		this.syncCurrentPlayItem();
		// The returned value comes from the local use, not from the server.
		this.packetHandler.addToSendQueue(new PacketEntityInteract(player.id, entity.id, 0));
		return player.useCurrentItemOnEntity(entity);
	}
	
	@Override
	@Nullable
	public ItemStack handleInventoryMouseClick(int windowId, @NotNull InventoryAction action, int @Nullable [] args,
			@NotNull Player player) {
		// The container state is saved before the local click changes it. The id from backup goes
		// with the click packet, which ties the click to that saved state.
		short actionId = player.containerMenu.backup(player.inventory);
		@Nullable ItemStack itemStack = super.handleInventoryMouseClick(windowId, action, args, player);
		// The packet carries the stack that the local click produced.
		this.packetHandler.addToSendQueue(new PacketContainerClick(windowId, action, args, itemStack, actionId));
		return itemStack;
	}
	
	@Override
	public void handleCloseInventory(int windowId, @NotNull Player player) { }
	
	@Override
	public void setPaintingType(@NotNull ArtType art) {
		// Only a packet is sent; nothing is changed locally.
		this.packetHandler.addToSendQueue(new PacketSetPaintingArt(art));
	}
}
