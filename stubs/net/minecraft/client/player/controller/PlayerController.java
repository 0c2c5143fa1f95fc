// Engine stand-in: what the player's clicks do in the world: breaking blocks (by hardness, instantly in creative),
// using and placing items, attacking and using entities, and the inventory actions on the open menu.
package net.minecraft.client.player.controller;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.block.Block;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.ArtType;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Mouse;

public class PlayerController {
	protected final Minecraft mc;
	/** The block being broken, null when none. */
	public @Nullable TilePos destroyPos;
	/** Breaking progress of destroyPos, 0..1. */
	public float destroyProgress;
	protected int destroyDelay, useDelay;
	/** The motif for the next painting placed. */
	public ArtType paintingType = ArtType.SMALL;

	public PlayerController(Minecraft mc) {
		this.mc = mc;
	}

	public Player createPlayer(World world) {
		return new PlayerLocal(this.mc, world, this.mc.session);
	}

	/** A mouse button was pressed in game: 0 attacks or starts breaking, 1 uses or places. */
	public void clickMouse(int button) {
		Player player = this.mc.thePlayer;
		World world = this.mc.currentWorld;
		if (player == null || world == null || player.getHealth() <= 0) return;
		HitResult hit = this.mc.objectMouseOver;
		if (button == 0) {
			player.swing();
			if (hit instanceof HitResult.Entity e) {
				attack(player, e.entity);
			} else if (hit instanceof HitResult.Tile t) {
				TilePos pos = new TilePos(t.x, t.y, t.z);
				startDestroyBlock(pos, t.side, xHit(t), yHit(t));
			}
		} else if (button == 1) {
			this.useDelay = 4;
			ItemStack stack = player.inventory.getCurrentItem();
			if (hit instanceof HitResult.Entity e && interact(player, e.entity)) {
				player.swing();
				return;
			}
			if (hit instanceof HitResult.Tile t && useOrPlaceItemStackOnTile(player, world, stack, new TilePos(t.x, t.y, t.z), t.side, xHit(t), yHit(t))) {
				player.swing();
				return;
			}
			if (stack != null) useItemStackOnNothing(player, world, stack);
		}
	}

	/** Each tick: keeps breaking while the left button is held, repeats use while the right one is. */
	public void updateController() {
		if (this.destroyDelay > 0) this.destroyDelay--;
		if (this.useDelay > 0) this.useDelay--;
		boolean inGame = this.mc.currentScreen == null && this.mc.thePlayer != null && this.mc.currentWorld != null;
		HitResult hit = this.mc.objectMouseOver;
		if (inGame && Mouse.isButtonDown(0) && hit instanceof HitResult.Tile t) {
			continueDestroyBlock(new TilePos(t.x, t.y, t.z), t.side, xHit(t), yHit(t));
		} else {
			this.destroyPos = null;
			this.destroyProgress = 0.0F;
		}
		if (inGame && Mouse.isButtonDown(1) && this.useDelay == 0) clickMouse(1);
	}

	/** Where on the face the ray hit: along the face and up it for sides, x and z for top and bottom. */
	private static double xHit(HitResult.Tile t) {
		double fx = t.location.x() - t.x, fz = t.location.z() - t.z;
		return t.side == Side.NORTH || t.side == Side.SOUTH || t.side.isVertical() ? fx : fz;
	}

	private static double yHit(HitResult.Tile t) {
		return t.side.isVertical() ? t.location.z() - t.z : t.location.y() - t.y;
	}

	public void startDestroyBlock(TilePosc tilePos, Side side, double xHit, double yHit) {
		Player player = this.mc.thePlayer;
		World world = this.mc.currentWorld;
		if (!player.getGamemode().canInteract()) return;
		syncCurrentPlayItem();
		sendStartDigPacket(tilePos, side, xHit, yHit);
		Block<?> block = world.getBlockType(tilePos);
		if (block.id() == 0) return;
		block.getLogic().onAttacked(world, tilePos, player, side, xHit, yHit);
		if (player.getGamemode() == Gamemodes.CREATIVE || block.getHardness() <= 0.0F) {
			hitBlock(tilePos, side, xHit, yHit);
			if (destroyBlock(tilePos, side)) sendDestroyBlockPacket(tilePos, side, xHit, yHit);
			this.destroyDelay = 5;
			this.destroyPos = null;
			this.destroyProgress = 0.0F;
		} else {
			this.destroyPos = new TilePos(tilePos);
			this.destroyProgress = 0.0F;
		}
	}

	public void continueDestroyBlock(TilePosc tilePos, Side side, double xHit, double yHit) {
		if (this.destroyDelay > 0) return;
		if (this.destroyPos == null || !this.destroyPos.equals(tilePos)) {
			startDestroyBlock(tilePos, side, xHit, yHit);
			return;
		}
		Block<?> block = this.mc.currentWorld.getBlockType(tilePos);
		if (block.id() == 0) {
			this.destroyPos = null;
			return;
		}
		hitBlock(tilePos, side, xHit, yHit);
		this.destroyProgress += 1.0F / (block.getHardness() * 30.0F);
		if (this.destroyProgress >= 1.0F) {
			if (destroyBlock(tilePos, side)) sendDestroyBlockPacket(tilePos, side, xHit, yHit);
			this.destroyPos = null;
			this.destroyProgress = 0.0F;
			this.destroyDelay = 5;
		}
	}

	/** One hit on a block being broken: crack particles and the arm swing. */
	protected void hitBlock(@NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		this.mc.particleEngine.crack(tilePos, side);
		this.mc.thePlayer.swing();
	}

	public void sendStartDigPacket(@NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
	}

	public void sendDestroyBlockPacket(@NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
	}

	/** Removes the block (its onRemoved hook runs in the world); true when it is gone. Drops are the caller's. */
	public boolean destroyBlock(@NotNull TilePosc tilePos, @NotNull Side side) {
		World world = this.mc.currentWorld;
		Block<?> block = world.getBlockType(tilePos);
		if (block.id() == 0) return false;
		this.mc.particleEngine.destroy(tilePos, block.id(), world.getBlockData(tilePos));
		world.setBlockWithNotify(tilePos.x(), tilePos.y(), tilePos.z(), 0);
		return world.getBlockId(tilePos.x(), tilePos.y(), tilePos.z()) == 0;
	}

	protected void syncCurrentPlayItem() {
	}

	/** Right click on a block: its own interaction first, else the held item is placed or used there. */
	public boolean useOrPlaceItemStackOnTile(@NotNull Player player, @NotNull World world, @Nullable ItemStack itemStack, @NotNull TilePosc tilePos, @NotNull Side side, double xPlaced, double yPlaced) {
		Block<?> block = world.getBlockType(tilePos);
		if (block.id() != 0 && player.getGamemode().canInteract() && !(player.isSneaking() && itemStack != null)
				&& block.getLogic().onInteracted(world, tilePos, player, side, xPlaced, yPlaced)) {
			return true;
		}
		if (itemStack == null) return false;
		if (itemStack.itemID < Item.ITEM_ID_OFFSET) return placeItemStackOnTile(player, world, itemStack, tilePos, side, xPlaced, yPlaced);
		return useItem(player, world, itemStack, tilePos, side, xPlaced, yPlaced);
	}

	/** Places the held block against the clicked face. */
	public boolean placeItemStackOnTile(@NotNull Player player, @NotNull World world, @Nullable ItemStack itemStack, @NotNull TilePosc tilePos, @NotNull Side side, double xPlaced, double yPlaced) {
		return itemStack != null && useItem(player, world, itemStack, tilePos, side, xPlaced, yPlaced);
	}

	private boolean useItem(Player player, World world, ItemStack itemStack, TilePosc tilePos, Side side, double xPlaced, double yPlaced) {
		if (!itemStack.getItem().onUseItemOnBlock(itemStack, player, world, tilePos, side, xPlaced, yPlaced)) return false;
		player.addStat(itemStack.getItem().getStat("stat_used"), 1);
		if (itemStack.stackSize <= 0 && player.getCurrentEquippedItem() == itemStack) player.destroyCurrentEquippedItem();
		return true;
	}

	/** Right click with nothing in reach: the held item's own use. */
	public boolean useItemStackOnNothing(@NotNull Player player, @NotNull World world, @NotNull ItemStack itemStack) {
		int size = itemStack.stackSize;
		ItemStack result = itemStack.getItem().onUseItem(itemStack, world, player);
		if (result == itemStack && result.stackSize == size) return false;
		player.addStat(itemStack.getItem().getStat("stat_used"), 1);
		player.inventory.mainInventory[player.inventory.getCurrentSlot()] = result == null || result.stackSize <= 0 ? null : result;
		return true;
	}

	public void attack(@NotNull Player player, @NotNull Entity entity) {
		syncCurrentPlayItem();
		player.attackTargetEntityWithCurrentItem(entity);
	}

	public boolean interact(@NotNull Player player, @NotNull Entity entity) {
		syncCurrentPlayItem();
		return player.useCurrentItemOnEntity(entity);
	}

	/** Applies an inventory action to the open menu; returns the menu's result stack. */
	public @Nullable ItemStack handleInventoryMouseClick(int windowId, @NotNull InventoryAction action, int @Nullable [] args, @NotNull Player player) {
		return player.containerMenu.clicked(action, args, player);
	}

	/** The open menu closed: the player's own inventory menu is theirs again. */
	public void handleCloseInventory(int windowId, @NotNull Player player) {
		player.containerMenu.removed(player);
		player.containerMenu = player.inventoryMenu;
	}

	/** The motif for paintings the player places next. */
	public void setPaintingType(@NotNull ArtType art) {
		this.paintingType = art;
	}
}
