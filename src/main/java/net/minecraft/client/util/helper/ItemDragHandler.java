/*
 * Turns mouse presses and releases on a container screen into inventory actions, adding
 * drag-to-spread and double-click pickup on top of plain clicks. mouseEvent routes each event:
 * modifier clicks go straight to the container, and other presses either click at once (empty
 * hand) or start a drag with the held stack, which the matching release ends. While dragging,
 * drawScreen must run each frame; it adds the slot under the cursor and computes the preview
 * counts exposed by getHeldItemRenderOverride and isSlotDragged.
 */
package net.minecraft.client.util.helper;

import it.unimi.dsi.fastutil.ints.IntArraySet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ItemElement;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.slot.Slot;

import org.lwjgl.input.Keyboard;

/**
 * Handles dragging and item picking
 */
public class ItemDragHandler extends Gui {

	public final Minecraft mc;
	public final ScreenContainerAbstract container;
	public final ItemElement itemElement;
	private int renderOffsetX;
	private int renderOffsetY;

	/**
	 * Buttons pressed with a modifier, whose release must be ignored because the press already
	 * clicked.
	 */
	private final IntSet cancelRelease = new IntArraySet();
	/**
	 * One button whose next release is skipped, or -1 for none. It is only cleared by a release
	 * made while a stack is held.
	 */
	private int cancelButtonRelease = -1;

	// Item dragging
	private int draggingButton = -1;
	private ItemStack draggingItemStack;
	/**
	 * Slots in the order the cursor reached them; their indices are sent in this order.
	 */
	private final List<Slot> draggedSlots = new ArrayList<>();

	private ItemStack renderItemStack;
	private int renderItemStackCount;

	// Double-click to pickup all items
	private Slot lastClickSlot = null;
	private long lastClickTime = 0;
	private boolean lastClickHoldingItem = false;
	private boolean doubleClick = false;

	public ItemDragHandler(Minecraft minecraft, ScreenContainerAbstract screen, ItemElement itemElement) {
		this.mc = minecraft;
		this.container = screen;
		this.itemElement = itemElement;
	}

	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		renderOffsetX = 0;
		renderOffsetY = 0;

		if (isDragging()) {
			Slot slot = getSlotAt(mouseX, mouseY);
			onDragOverSlot(slot);

			if (this.draggedSlots.size() > 1) {

				// A copy, so the counts written below never change the real held stack.
				this.renderItemStack = this.draggingItemStack.copy();
				this.renderItemStack.stackSize = 1;

				boolean isCreativeDragging = draggingButton == 2 && !mc.thePlayer.getGamemode().hasBlockConsumption();

				if (isCreativeDragging) {
					this.renderItemStackCount = this.draggingItemStack.getMaxStackSize();
				} else if (this.draggingButton == 1) {
					this.renderItemStackCount = 1;
				} else {
					// Even split by integer division; 10 items over 3 slots shows 3 per slot.
					this.renderItemStackCount = this.draggingItemStack.stackSize / this.draggedSlots.size();
				}

				for (int i = 0; i < this.draggedSlots.size(); ++i) {
					drawSlotOverlayWhileDragging(this.draggedSlots.get(i));
				}

				if (isCreativeDragging) {
					this.renderItemStack.stackSize = 1;
				} else {
					// What remains on the cursor, e.g. 10 - 3 * 3 = 1.
					this.renderItemStack.stackSize = this.draggingItemStack.stackSize - this.draggedSlots.size() * this.renderItemStackCount;
				}
			}
		}
	}

	private void onDragOverSlot(Slot slot) {
		if (slot == null) {
			return;
		}

		boolean isCreativeDragging = draggingButton == 2 && !mc.thePlayer.getGamemode().hasBlockConsumption();

		// Outside the creative middle-button drag, the set holds at most as many slots as there
		// are items, so each slot can get at least one.
		if (this.draggedSlots.size() < this.draggingItemStack.stackSize || isCreativeDragging) {
			if (slot.mayPlace(this.draggingItemStack) && slot.enableDragAndPickup()) {
				// A slot joins only if it accepts the item, allows dragging, and is empty or
				// stackable with it; no slot is added twice.
				if (slot.getItemStack() == null || slot.getItemStack().canStackWith(this.draggingItemStack)) {
					if (!this.draggedSlots.contains(slot)) {
						this.draggedSlots.add(slot);
					}
				}
			}
		}
	}

	private void drawSlotOverlayWhileDragging(Slot slot) {
		if (slot == null) {
			throw new NullPointerException("Slot is null");
		}

		if (draggingItemStack == null) {
			throw new NullPointerException("Stack is null!");
		}

		ItemStack stack = slot.getItemStack();

		GLRenderer.pushFrame();
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		drawRectWidthHeight(renderOffsetX + slot.x, renderOffsetY + slot.y, 16, 16, 0x80FFFFFF);
		GLRenderer.popFrame();

		// Shows the per-slot share plus the slot's current amount, capped at the max stack size; a
		// share of 3 on a slot holding 62 of 64 shows 64.
		this.renderItemStack.stackSize = renderItemStackCount;

		if (stack != null) {
			this.renderItemStack.stackSize = Math.min(this.renderItemStack.getMaxStackSize(),
					this.renderItemStack.stackSize + stack.stackSize);
		}

		itemElement.render(this.renderItemStack, slot.x, slot.y);
	}

	public void mouseEvent(int x, int y, int button, boolean pressed) {
		boolean shift = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
		if (button == 10) {
			shift = true;
		}
		boolean control = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
		boolean alt = Keyboard.isKeyDown(Keyboard.KEY_LMENU) || Keyboard.isKeyDown(Keyboard.KEY_RMENU);
		boolean space = Keyboard.isKeyDown(Keyboard.KEY_SPACE);
		boolean mod = shift || control || alt || space;
		Slot slot = this.getSlotAt(x, y);
		if (pressed) {
			// The modifier press clicks immediately, and the recorded button makes its release
			// return early in the else branch below.
			if (mod) {
				cancelRelease.add(button);
				container.clickInventory(x, y, button);
			} else {
				this.mousePressed(x, y, slot, button);
			}
		} else {
			if (cancelRelease.contains(button)) {
				cancelRelease.remove(button);
				return;
			}
			this.mouseReleased(x, y, slot, button);
		}
	}

	public void click(InventoryAction action, int[] args) {
		mc.playerController.handleInventoryMouseClick(container.inventorySlots.containerId, action, args, mc.thePlayer);
	}

	private void mousePressed(int x, int y, Slot slot, int button) {
		ItemStack stack = this.getGrabbedItem();

		if (button == 0) { //check for double click
			long now = System.currentTimeMillis();
			long sinceLast = now - lastClickTime;

			// A double click needs button 0 on the same slot within 250 ms, a first click made
			// empty-handed, and a stack held now; in other words, the first click picked the stack
			// up.
			doubleClick = lastClickSlot != null && lastClickSlot == slot
					&& sinceLast < 250L
					&& stack != null
					&& !lastClickHoldingItem;

			lastClickSlot = slot;
			lastClickTime = now;
			lastClickHoldingItem = stack != null;
		}

		if (stack == null) {
			container.clickInventory(x, y, button);
			// The press has already clicked, so the matching release must not click again.
			cancelButtonRelease = button;
		} else if (!isDragging()) {
			// A drag starts only if none is active; the slot under the cursor is added by the next
			// drawScreen.
			draggingButton = button;
			draggingItemStack = stack;
			draggedSlots.clear();
		}
	}

	private void mouseReleased(int x, int y, Slot slot, int button) {
		ItemStack stack = this.getGrabbedItem();
		if (stack == null) {
			return;
		}
		if (cancelButtonRelease != -1) {
			int cancelButton = cancelButtonRelease;
			cancelButtonRelease = -1;
			if (cancelButton == button) {
				return;
			}
		}
		// A double click wins and ends any drag. Otherwise a drag decides the outcome, and only if
		// neither handled the release does it click normally.
		boolean doClick = true;
		if (button == 0
				&& doubleClick
				&& slot != null
				&& slot.enableDragAndPickup()) {
			doClick = false;
			pickupSimilarItems(slot);
			doubleClick = false;
			this.stopDragging();
		}
		if (this.isDragging()) {
			if (button == draggingButton) {
				// A drag that reached no valid slot falls through to a plain click, e.g. a right
				// press and release over an empty area.
				if (!draggedSlots.isEmpty()) {
					spreadItemsAcrossDraggedSlots(x, y, button);
					doClick = false;
				}
			} else {
				// Releasing another button aborts the drag with no action, and the dragging
				// button's own later release is then ignored.
				cancelButtonRelease = draggingButton;
				doClick = false;
			}
			this.stopDragging();
		}
		if (doClick) {
			container.clickInventory(x, y, button);
		}
	}

	private void stopDragging() {
		draggingButton = -1;
		draggingItemStack = null;
		draggedSlots.clear();
	}

	private void spreadItemsAcrossDraggedSlots(int x, int y, int button) {
		if (draggedSlots.isEmpty()) {
			return;
		}

		// A one-slot drag behaves like an ordinary click at the cursor.
		if (draggedSlots.size() == 1) {
			container.clickInventory(x, y, button);
			return;
		}

		// Right places one per slot and left splits the stack. Middle becomes CREATIVE_DRAG only
		// when the game mode does not consume blocks, and otherwise stays DRAG_ITEMS_ALL.
		InventoryAction action = button == 1 ? InventoryAction.DRAG_ITEMS_ONE : InventoryAction.DRAG_ITEMS_ALL;
		if (button == 2 && !mc.thePlayer.getGamemode().hasBlockConsumption()) {
			action = InventoryAction.CREATIVE_DRAG;
		}

		int[] slots = new int[draggedSlots.size()];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = draggedSlots.get(i).index;
		}

		mc.playerController.handleInventoryMouseClick(container.inventorySlots.containerId, action, slots, this.mc.thePlayer);
	}

	private void pickupSimilarItems(Slot slot) {
		if (!slot.enableDragAndPickup()) {
			return;
		}

		mc.playerController.handleInventoryMouseClick(container.inventorySlots.containerId, InventoryAction.PICKUP_SIMILAR, null, mc.thePlayer);
	}

	public boolean isDragging() {
		return draggingButton != -1;
	}

	private Slot getSlotAt(int x, int y) {
		return this.container.getSlotAtPosition(x, y);
	}

	private ItemStack getGrabbedItem() {
		return mc.thePlayer.inventory.getHeldItemStack();
	}

	public boolean isSlotDragged(Slot slot) {
		// Only multi-slot drags count, matching when drawScreen computes the preview.
		return this.draggedSlots.size() > 1 && this.draggedSlots.contains(slot);
	}

	public ItemStack getHeldItemRenderOverride() {
		// Null means the held stack is drawn unchanged.
		if (this.isDragging() && this.draggedSlots.size() > 1) {
			return renderItemStack;
		}
		return null;
	}
}
