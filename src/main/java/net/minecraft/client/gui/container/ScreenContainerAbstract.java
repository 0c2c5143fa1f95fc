/*
 * Draws a container menu's slots, the held item and slot tooltips over a background that
 * subclasses paint, and turns keyboard, mouse and controller input into InventoryAction requests
 * sent through playerController.handleInventoryMouseClick with the menu's containerId. The panel
 * is centred in the screen at xSize by ySize, and slot coordinates are relative to its corner, so
 * render, getIsMouseOverSlot, getSlotAtPosition and getSlotId all subtract the same centre offset.
 * Mouse presses go first to checkKeybind, which may consume them, then to the item drag handler
 * when dragging is enabled, or else to clickInventory. init makes the menu the player's
 * containerMenu, and removed reports the close.
 */
package net.minecraft.client.gui.container;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ItemElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.guidebook.GuidebookPageManager;
import net.minecraft.client.gui.guidebook.GuidebookSections;
import net.minecraft.client.gui.guidebook.ScreenGuidebook;
import net.minecraft.client.gui.guidebook.search.GuidebookPageSearch;
import net.minecraft.client.input.controller.ControllerInput;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.DescriptionPromptEnum;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.util.helper.ItemDragHandler;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.crafting.LookupFuelFurnace;
import net.minecraft.core.crafting.LookupFuelFurnaceBlast;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.data.registry.recipe.SearchQuery;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryBlastFurnace;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryFurnace;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuAbstract;
import net.minecraft.core.player.inventory.menu.MenuCrafting;
import net.minecraft.core.player.inventory.menu.MenuFurnace;
import net.minecraft.core.player.inventory.menu.MenuFurnaceBlast;
import net.minecraft.core.player.inventory.menu.MenuInventory;
import net.minecraft.core.player.inventory.menu.MenuInventoryCreative;
import net.minecraft.core.player.inventory.menu.MenuTrommel;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotCreative;
import net.minecraft.core.player.inventory.slot.SlotResult;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;

/**
 * Subclasses supply the background and may add a foreground; everything else about slot drawing
 * and click handling is shared here.
 */
public abstract class ScreenContainerAbstract extends Screen {
	/**
	 * Panel width and height, used both to centre the panel and to decide in getSlotId whether the
	 * cursor is outside it.
	 */
	public int xSize;
	public int ySize;
	/**
	 * Menu whose slots list is drawn and hit-tested in list order; slot.index values from it are
	 * sent as slot ids in every inventory action.
	 */
	public MenuAbstract inventorySlots;
	public TooltipElement tooltipElement;
	public ItemElement itemElement;
	/**
	 * Shares itemElement with this screen, so dragged stacks are drawn with the same renderer as
	 * slots.
	 */
	public ItemDragHandler itemDragHandler;
	
	/**
	 * Sets the default panel size; a subclass can assign xSize and ySize afterwards, since they
	 * are read fresh on every render and hit test.
	 */
	public ScreenContainerAbstract(MenuAbstract container) {
		Minecraft mc = Minecraft.getMinecraft();
		this.xSize = 176;
		this.ySize = 166;
		this.inventorySlots = container;
		this.tooltipElement = new TooltipElement(mc);
		this.itemElement = new ItemElement(mc);
		this.itemDragHandler = new ItemDragHandler(mc, this, this.itemElement);
	}
	
	@Override
	public boolean isPauseScreen() {
		return false;
	}
	
	/**
	 * Called before the panel translation is pushed, so implementations draw in screen coordinates
	 * and must add the centre offset themselves.
	 */
	protected abstract void drawGuiContainerBackgroundLayer(float partialTick);
	
	/**
	 * Called after the translation, so anything drawn here uses panel-relative coordinates like
	 * the slots; draws nothing by default.
	 */
	protected void drawGuiContainerForegroundLayer() {
		
	}
	
	@Override
	public void render(final int mx, final int my, final float partialTick) {
		this.renderBackground();
		// Integer division floors the offset, e.g. width 427 and xSize 176 give (427 - 176) / 2 =
		// 125.
		final int centerX = (this.width - this.xSize) / 2;
		final int centerY = (this.height - this.ySize) / 2;
		this.drawGuiContainerBackgroundLayer(partialTick);
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate(centerX, centerY, 0.0F);
		this.drawGuiContainerForegroundLayer();
		// Because the loop keeps overwriting it, the last hovered slot in list order wins when hit
		// boxes overlap, whereas getSlotAtPosition returns the first.
		Slot slot = null;
		for (int i = 0; i < this.inventorySlots.slots.size(); ++i) {
			final Slot currentSlot = this.inventorySlots.slots.get(i);
			final boolean mouseOver = this.getIsMouseOverSlot(currentSlot, mx, my);
			// Slots the drag handler is currently dragging over are left for it to draw, so their
			// contents are not painted twice.
			if (!this.itemDragHandler.isSlotDragged(currentSlot)) {
				this.itemElement.render(currentSlot.getItemStack(), currentSlot.x, currentSlot.y, mouseOver, currentSlot);
			}
			if (mouseOver) {
				slot = currentSlot;
			}
		}
		final ContainerInventory containerInventory = this.mc.thePlayer.inventory;
		ItemStack grabbedItem = containerInventory.getHeldItemStack();
		// With dragging on, the handler draws its own preview and may replace the stack shown on
		// the cursor, while the real held stack is left unchanged.
		if (GameSettings.ENABLE_ITEM_DRAGGING.value) {
			this.itemDragHandler.drawScreen(mx, my, partialTick);
			final ItemStack grabbedItemOverride = this.itemDragHandler.getHeldItemRenderOverride();
			if (grabbedItemOverride != null) {
				grabbedItem = grabbedItemOverride;
			}
		}
		// The panel frame is popped before super.render so the base screen's own elements are
		// drawn in untranslated coordinates.
		GLRenderer.popFrame();
		super.render(mx, my, partialTick);
		GLRenderer.pushFrame();
		// The held stack is drawn after super.render and raised to z 100 so it sits above slots
		// and buttons; subtracting 8 centres a 16-pixel icon on the cursor, matching the 16-pixel
		// slot used in hit testing.
		if (grabbedItem != null) {
			GLRenderer.modelM4f().translate(centerX, centerY, 100.0F);
			this.itemElement.render(grabbedItem, mx - centerX - 8, my - centerY - 8);
		}
		GLRenderer.popFrame();
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// Tooltips appear only when the player really holds nothing, even if a drag override was
		// drawn, and the hovered slot has an item; empty tooltip text draws nothing.
		if (containerInventory.getHeldItemStack() == null && slot != null && slot.hasItem()) {
			final boolean showDescription = DescriptionPromptEnum.showDescription();
			final String tooltipText = this.tooltipElement.getTooltipText(slot.getItemStack(), showDescription, slot);
			if (!tooltipText.isEmpty()) {
				this.tooltipElement.render(tooltipText, mx, my, 8, -8);
			}
		}
		// Leaves depth testing enabled on exit, whatever state the element renderers left behind.
		GLRenderer.enableState(State.DEPTH_TEST);
	}
	
	/**
	 * The hit box runs from one pixel before the slot to one pixel past its 16-pixel icon, 18
	 * pixels each way. Example: slot.x 8 with centerX 125 is hit for mx 132 through 149, since 132
	 * - 125 = 7 and 149 - 125 = 24.
	 */
	public boolean getIsMouseOverSlot(final Slot slot, int mx, int my) {
		final int centerX = (this.width - this.xSize) / 2;
		final int centerY = (this.height - this.ySize) / 2;
		mx -= centerX;
		my -= centerY;
		return mx >= slot.x - 1 && mx < slot.x + 16 + 1 && my >= slot.y - 1 && my < slot.y + 16 + 1;
	}
	
	/**
	 * Linear scan that returns the first slot in list order whose hit box contains the point, or
	 * null when none does.
	 */
	public Slot getSlotAtPosition(final int mx, final int my) {
		for (int i = 0; i < this.inventorySlots.slots.size(); ++i) {
			final Slot slot = this.inventorySlots.slots.get(i);
			if (this.getIsMouseOverSlot(slot, mx, my)) {
				return slot;
			}
		}
		return null;
	}
	
	/**
	 * Registering the menu on the player after the base init makes it the player's current menu
	 * for as long as this screen is open.
	 */
	@Override
	public void init() {
		super.init();
		this.mc.thePlayer.containerMenu = this.inventorySlots;
	}
	
	/**
	 * Escape or back closes the screen, but the key still goes through checkKeybind against the
	 * slot under the cursor; a mouse button of -1 marks a keyboard event.
	 */
	@Override
	public void keyPressed(final char eventCharacter, final int eventKey, final int mx, final int my) {
		if (eventKey == Keyboard.KEY_ESCAPE || eventKey == Keyboard.KEY_BACK) {
			this.mc.thePlayer.closeScreen();
		}
		this.checkKeybind(this.getSlotId(mx, my), eventKey, -1);
	}
	
	/**
	 * Returns true when any binding handled the input, telling mouseClicked to stop. The checks
	 * are independent ifs, so one key bound to several actions fires all of them in order. Slot
	 * actions run only for a real slot id, never for -1 or -999.
	 */
	public boolean checkKeybind(final int slotId, final int key, final int mouseButton) {
		boolean cancelClick = false;
		if (GameSettings.KEY_INVENTORY.isKeyOrMouse(key, mouseButton)) {
			this.mc.thePlayer.closeScreen();
			cancelClick = true;
		}
		if (slotId >= 0) {
			if (GameSettings.KEY_SHOW_RECIPE.isKeyOrMouse(key, mouseButton)) {
				final Slot slot = this.inventorySlots.slots.get(slotId);
				if (slot.hasItem()) {
					// The query built from the item's display name is resolved into the shared
					// GuidebookPageManager.searchQuery and mirrored in the search field, so the
					// guidebook opens already filtered. Sections are tried in a fixed order
					// (crafting, furnace, blast furnace, trommel) and the first with matches is
					// selected; with no matches the current page is kept but the guidebook still
					// opens.
					final String query = "r:" + slot.getItemStack().getDisplayName() + "!";
					GuidebookPageManager.searchQuery = SearchQuery.resolve(query);
					GuidebookPageSearch.searchField.setText(query);
					ScreenGuidebook.getPageManager().updatePages();
					if (!GuidebookSections.CRAFTING.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.CRAFTING), true);
					}
					else if (!GuidebookSections.FURNACE.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.FURNACE), true);
					}
					else if (!GuidebookSections.BLAST_FURNACE.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.BLAST_FURNACE), true);
					}
					else if (!GuidebookSections.TROMMEL.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.TROMMEL), true);
					}
					this.mc.thePlayer.displayGuidebookScreen();
				}
				// The input counts as handled even when the slot is empty and nothing opened.
				cancelClick = true;
			}
			// Same flow as the recipe lookup with a different query prefix; the two blocks are
			// duplicated, so a change to one must be repeated in the other.
			if (GameSettings.KEY_SHOW_USAGE.isKeyOrMouse(key, mouseButton)) {
				final Slot slot = this.inventorySlots.slots.get(slotId);
				if (slot.hasItem()) {
					final String query = "u:" + slot.getItemStack().getDisplayName() + "!";
					GuidebookPageManager.searchQuery = SearchQuery.resolve(query);
					GuidebookPageSearch.searchField.setText(query);
					ScreenGuidebook.getPageManager().updatePages();
					if (!GuidebookSections.CRAFTING.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.CRAFTING), true);
					}
					else if (!GuidebookSections.FURNACE.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.FURNACE), true);
					}
					else if (!GuidebookSections.BLAST_FURNACE.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.BLAST_FURNACE), true);
					}
					else if (!GuidebookSections.TROMMEL.searchPages(GuidebookPageManager.searchQuery).isEmpty()) {
						ScreenGuidebook.getPageManager().setCurrentPage(ScreenGuidebook.getPageManager().getSectionIndex(GuidebookSections.TROMMEL), true);
					}
					this.mc.thePlayer.displayGuidebookScreen();
				}
				cancelClick = true;
			}
			if (GameSettings.KEY_DROP.isKeyOrMouse(key, mouseButton)) {
				// Drops one item, or 64 when ctrl is held, as args {slotId, amount}.
				final boolean ctrl = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
				int amount = 1;
				if (ctrl) {
					amount = 64;
				}
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.DROP, new int[] { slotId, amount }, this.mc.thePlayer);
				cancelClick = true;
			}
			// Each hotbar binding sends its 1-based hotbar number, 1 through 9, as the second
			// argument of the swap.
			if (GameSettings.KEY_HOT_BAR_SLOT_1.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 1 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_2.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 2 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_3.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 3 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_4.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 4 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_5.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 5 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_6.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 6 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_7.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 7 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_8.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 8 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_HOT_BAR_SLOT_9.isKeyOrMouse(key, mouseButton)) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.HOTBAR_ITEM_SWAP, new int[] { slotId, 9 }, this.mc.thePlayer);
				cancelClick = true;
			}
			if (GameSettings.KEY_SORT_INVENTORY.isKeyOrMouse(key, mouseButton)) {
				// Sorting passes only the slot id under the cursor.
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.SORT, new int[] { slotId }, this.mc.thePlayer);
				cancelClick = true;
			}
		}
		// Guarded by currentScreen == this so it only acts while this screen is still the one
		// displayed, not after an earlier branch switched screens.
		if (this.mc.currentScreen == this && GameSettings.KEY_GUIDEBOOK.isKeyOrMouse(key, mouseButton)) {
			this.mc.thePlayer.displayGuidebookScreen();
			cancelClick = true;
		}
		return cancelClick;
	}
	
	@Override
	public void mouseClicked(final int mx, final int my, final int buttonNum) {
		// In game modes without block consumption, button 2 on a slot sends SORT with amount 64
		// for an empty slot and CREATIVE_GRAB with 64 otherwise. It returns even when no slot is
		// found, so that button never reaches keybinds or the drag handler.
		if (!this.mc.thePlayer.getGamemode().hasBlockConsumption() && buttonNum == 2) {
			final Slot slot = this.inventorySlots.getSlot(this.getSlotId(mx, my));
			if (slot != null) {
				if (slot.getItemStack() == null) {
					this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.SORT, new int[] { slot.index, 64 }, this.mc.thePlayer);
				} else {
					this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_GRAB, new int[] { slot.index, 64 }, this.mc.thePlayer);
				}
			}
			return;
		}
		// A click consumed by a mouse-bound keybind is not also treated as a slot click.
		if (this.checkKeybind(this.getSlotId(mx, my), -1, buttonNum)) {
			return;
		}
		super.mouseClicked(mx, my, buttonNum);
		// With dragging enabled every press goes to the drag handler and clickInventory is not
		// called from here.
		if (GameSettings.ENABLE_ITEM_DRAGGING.value) {
			this.itemDragHandler.mouseEvent(mx, my, buttonNum, true);
			return;
		}
		// Only buttons 0, 1, 2 and 10 act on slots; clickInventory treats 10 as a
		// shift-left-click.
		if (buttonNum == 0 || buttonNum == 1 || buttonNum == 2 || buttonNum == 10) {
			this.clickInventory(mx, my, buttonNum);
		}
	}
	
	@Override
	public void mouseReleased(final int mx, final int my, final int buttonNum) {
		// Releases reach the drag handler only when dragging is enabled and the button number is
		// not negative.
		if (buttonNum >= 0 && GameSettings.ENABLE_ITEM_DRAGGING.value) {
			this.itemDragHandler.mouseEvent(mx, my, buttonNum, false);
		}
		super.mouseReleased(mx, my, buttonNum);
	}
	
	public void clickInventory(final int x, final int y, int mouseButton) {
		final int slotId = this.getSlotId(x, y);
		// A click between slots but inside the panel does nothing.
		if (slotId == -1) {
			return;
		}
		// Clicking outside the panel drops the held stack, or a single item with the right button;
		// no slot arguments are sent.
		if (slotId == -999) {
			InventoryAction action = InventoryAction.DROP_HELD_STACK;
			if (mouseButton == 1) {
				action = InventoryAction.DROP_HELD_SINGLE;
			}
			this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, action, null, this.mc.thePlayer);
			return;
		}
		// Repeats the creative button-2 grab from mouseClicked for calls that enter this method
		// directly.
		if (!this.mc.thePlayer.getGamemode().hasBlockConsumption() && mouseButton == 2) {
			final Slot slot = this.inventorySlots.getSlot(slotId);
			if (slot.getItemStack() == null) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.SORT, new int[] { slotId, 64 }, this.mc.thePlayer);
			} else {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_GRAB, new int[] { slotId, 64 }, this.mc.thePlayer);
			}
			return;
		}
		InventoryAction action = InventoryAction.CLICK_LEFT;
		boolean shiftPressed = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
		final boolean ctrlPressed = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
		final boolean altPressed = Keyboard.isKeyDown(Keyboard.KEY_LMENU) || Keyboard.isKeyDown(Keyboard.KEY_RMENU);
		final boolean spacePressed = Keyboard.isKeyDown(Keyboard.KEY_SPACE);
		// Button 10 is rewritten to a left click with shift forced, so every shift-based choice
		// below applies to it.
		if (mouseButton == 10) {
			shiftPressed = true;
			mouseButton = 0;
		}
		// The sort binding can be overridden by the right-button check and the modifier checks
		// that follow, since each later assignment replaces action.
		if (GameSettings.KEY_SORT_INVENTORY.isMouseButton(mouseButton)) {
			action = InventoryAction.SORT;
		}
		// Second argument of the final action: 0 by default, set to 1 or 2 below depending on menu
		// type and the clicked item.
		int target = 0;
		final Slot slot = this.inventorySlots.getSlot(slotId);
		int clickedItemId = 0;
		final ItemStack stackInSlot = (slot != null) ? slot.getItemStack() : null;
		final Item itemInSlot = (stackInSlot != null) ? stackInSlot.getItem() : null;
		if (stackInSlot != null) {
			clickedItemId = stackInSlot.getItem().id;
		}
		final ItemStack grabbedItem = this.mc.thePlayer.inventory.getHeldItemStack();
		if (mouseButton == 1) {
			action = InventoryAction.CLICK_RIGHT;
		}
		// Result slots map shift to whole-stack moves and ctrl to single-item moves, swapped when
		// SWAP_CRAFTING_BUTTONS is set; shift plus ctrl always moves similar items. Other slots
		// give space priority, then shift plus ctrl, then shift or alt, then ctrl.
		if (slot instanceof SlotResult) {
			if (GameSettings.SWAP_CRAFTING_BUTTONS.value) {
				if (shiftPressed && ctrlPressed) {
					action = InventoryAction.MOVE_SIMILAR;
				} else if (shiftPressed) {
					action = InventoryAction.MOVE_SINGLE_ITEM;
				} else if (ctrlPressed) {
					action = InventoryAction.MOVE_STACK;
				}
			} else if (shiftPressed && ctrlPressed) {
				action = InventoryAction.MOVE_SIMILAR;
			} else if (shiftPressed) {
				action = InventoryAction.MOVE_STACK;
			} else if (ctrlPressed) {
				action = InventoryAction.MOVE_SINGLE_ITEM;
			}
		} else if (spacePressed) {
			action = InventoryAction.MOVE_ALL;
		} else if (shiftPressed && ctrlPressed) {
			action = InventoryAction.MOVE_SIMILAR;
		} else if (shiftPressed || altPressed) {
			action = InventoryAction.MOVE_STACK;
		} else if (ctrlPressed) {
			action = InventoryAction.MOVE_SINGLE_ITEM;
		}
		// Creative slots bypass the normal action. Holding a stack that can stack with the slot's:
		// a plain click grows it by one (5 held sends 6), a modifier fills it to its maximum.
		// Holding a stack that cannot stack with it sends amount 0. Holding nothing: a plain click
		// grabs one, shift moves a full stack, ctrl moves one.
		if (slot instanceof SlotCreative) {
			final ItemStack heldItem = this.mc.thePlayer.inventory.getHeldItemStack();
			if (heldItem != null) {
				if (heldItem.canStackWith(stackInSlot)) {
					if (!shiftPressed && !ctrlPressed) {
						this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_GRAB, new int[] { slot.index, heldItem.stackSize + 1 }, this.mc.thePlayer);
					} else {
						this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_GRAB, new int[] { slot.index, heldItem.getMaxStackSize() }, this.mc.thePlayer);
					}
				} else {
					this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_GRAB, new int[] { slot.index, 0 }, this.mc.thePlayer);
				}
			} else if (!shiftPressed && !ctrlPressed) {
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_GRAB, new int[] { slot.index, 1 }, this.mc.thePlayer);
			} else {
				int amount = 1;
				if (shiftPressed && stackInSlot != null) {
					amount = stackInSlot.getMaxStackSize();
				}
				this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_MOVE, new int[] { slot.index, amount }, this.mc.thePlayer);
			}
			return;
		}
		// Armour clicked in the player inventory menu gets target 2.
		if (this.inventorySlots instanceof MenuInventory && itemInSlot instanceof IArmorItem) {
			target = 2;
		}
		// Ingredients are checked before fuel, so an item that is both gets target 1; the recipe
		// scan stops at the first match.
		if (this.inventorySlots instanceof MenuFurnace) {
			boolean isIngredient = false;
			for (final RecipeEntryFurnace recipe : Registries.RECIPES.getAllFurnaceRecipes()) {
				isIngredient = recipe.matches(stackInSlot);
				if (isIngredient) {
					break;
				}
			}
			boolean isFuel = LookupFuelFurnace.instance.getFuelYield(clickedItemId) > 0;
			if (isIngredient) {
				target = 1;
			} else if (isFuel) {
				target = 2;
			}
		}
		// Each blast furnace recipe is checked against its first input and, when it has one, its
		// second.
		if (this.inventorySlots instanceof MenuFurnaceBlast) {
			boolean isIngredient = false;
			for (final RecipeEntryBlastFurnace recipe : Registries.RECIPES.getAllBlastFurnaceRecipes()) {
				final RecipeSymbol[] input = recipe.getInput();
				isIngredient = input[0].matches(stackInSlot);
				if (input.length == 2) {
					isIngredient |= input[1].matches(stackInSlot);
				}
				if (isIngredient) {
					break;
				}
			}
			boolean isFuel = LookupFuelFurnaceBlast.instance.getFuelYield(clickedItemId) > 0;
			if (isIngredient) {
				target = 1;
			} else if (isFuel) {
				target = 2;
			}
		}
		// In the trommel menu fuel gets target 2 and every other click, including an empty slot,
		// gets 1.
		if (this.inventorySlots instanceof MenuTrommel) {
			if (LookupFuelFurnace.instance.getFuelYield(clickedItemId) > 0) {
				target = 2;
			} else {
				target = 1;
			}
		}
		// Alt in a crafting or player inventory menu forces target 1, replacing the armour target
		// set above.
		if ((this.inventorySlots instanceof MenuCrafting || this.inventorySlots instanceof MenuInventory) && altPressed) {
			target = 1;
		}
		// Alt-click in the creative inventory deletes the slot's contents instead of any move.
		if (this.inventorySlots instanceof MenuInventoryCreative && altPressed) {
			this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.CREATIVE_DELETE, new int[] { slot.index }, this.mc.thePlayer);
			return;
		}
		// Right-clicking with a held item that has inventory interaction goes to the held item
		// first; only otherwise does the slot item's interaction get the click.
		if (slot != null && slot.allowItemInteraction() && grabbedItem != null && grabbedItem.getItem().hasInventoryInteraction() && mouseButton == 1) {
			this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.INTERACT_GRABBED, new int[] { slot.index }, this.mc.thePlayer);
			return;
		}
		if (slot != null && stackInSlot != null && slot.allowItemInteraction() && stackInSlot.getItem().hasInventoryInteraction() && mouseButton == 1) {
			this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.INTERACT_SLOT, new int[] { slot.index }, this.mc.thePlayer);
			return;
		}
		// Falls through to the chosen action with {slotId, target}.
		this.mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, action, new int[] { slotId, target }, this.mc.thePlayer);
	}
	
	@Override
	public void controllerInput(@NotNull final ControllerInput controller) {
		// Each d-pad direction moves the cursor to the nearest slot on that side within 12 pixels
		// of the current row or column; directions pressed in the same frame are all measured from
		// the starting slot.
		final Slot slot = controller.getSlotAtCursor(this);
		if (slot != null) {
			if (controller.digitalPad.right.pressedThisFrame()) {
				Slot closest = null;
				for (final Slot currentslot : this.inventorySlots.slots) {
					if (currentslot.x > slot.x && Math.abs(currentslot.y - slot.y) < 12 && (closest == null || currentslot.x < closest.x)) {
						closest = currentslot;
					}
				}
				// With nothing further right the cursor wraps to the leftmost slot in the row,
				// e.g. from x 44 in a row at 8, 26 and 44 it goes to 8; a lone slot in its row
				// snaps to itself.
				if (closest == null) {
					for (final Slot currentslot : this.inventorySlots.slots) {
						if (Math.abs(currentslot.y - slot.y) < 12 && (closest == null || currentslot.x < closest.x)) {
							closest = currentslot;
						}
					}
				}
				controller.snapToSlot(this, closest);
			}
			if (controller.digitalPad.left.pressedThisFrame()) {
				Slot closest = null;
				for (final Slot currentslot : this.inventorySlots.slots) {
					if (currentslot.x < slot.x && Math.abs(currentslot.y - slot.y) < 12 && (closest == null || currentslot.x > closest.x)) {
						closest = currentslot;
					}
				}
				// With nothing further left the cursor wraps to the rightmost slot in the row.
				if (closest == null) {
					for (final Slot currentslot : this.inventorySlots.slots) {
						if (Math.abs(currentslot.y - slot.y) < 12 && (closest == null || currentslot.x > closest.x)) {
							closest = currentslot;
						}
					}
				}
				controller.snapToSlot(this, closest);
			}
			if (controller.digitalPad.up.pressedThisFrame()) {
				Slot closest = null;
				for (final Slot currentslot : this.inventorySlots.slots) {
					if (currentslot.y < slot.y && Math.abs(currentslot.x - slot.x) < 12 && (closest == null || currentslot.y > closest.y)) {
						closest = currentslot;
					}
				}
				// With nothing above the cursor wraps to the lowest slot in the column.
				if (closest == null) {
					for (final Slot currentslot : this.inventorySlots.slots) {
						if (Math.abs(currentslot.x - slot.x) < 12 && (closest == null || currentslot.y > closest.y)) {
							closest = currentslot;
						}
					}
				}
				controller.snapToSlot(this, closest);
			}
			if (controller.digitalPad.down.pressedThisFrame()) {
				Slot closest = null;
				for (final Slot currentslot : this.inventorySlots.slots) {
					if (currentslot.y > slot.y && Math.abs(currentslot.x - slot.x) < 12 && (closest == null || currentslot.y < closest.y)) {
						closest = currentslot;
					}
				}
				// With nothing below the cursor wraps to the highest slot in the column.
				if (closest == null) {
					for (final Slot currentslot : this.inventorySlots.slots) {
						if (Math.abs(currentslot.x - slot.x) < 12 && (closest == null || currentslot.y < closest.y)) {
							closest = currentslot;
						}
					}
				}
				controller.snapToSlot(this, closest);
			}
		}
		super.controllerInput(controller);
	}
	
	// Returns -1 when no slot is under the cursor and -999 when the cursor is outside the container area
	private int getSlotId(final int x, final int y) {
		final Slot slot = this.getSlotAtPosition(x, y);
		final int centerX = (this.width - this.xSize) / 2;
		final int centerY = (this.height - this.ySize) / 2;
		// Being outside overrides any slot found, so a slot drawn beyond the panel bounds also
		// reports -999; e.g. with the panel at x 125 and width 176, x from 125 to 300 is inside
		// and 301 is outside.
		final boolean outside = x < centerX || y < centerY || x >= centerX + this.xSize || y >= centerY + this.ySize;
		int slotId = -1;
		if (slot != null) {
			slotId = slot.index;
		}
		if (outside) {
			slotId = -999;
		}
		return slotId;
	}
	
	@Override
	public void removed() {
		// Skips the close report when no player exists.
		if (this.mc.thePlayer != null) {
			this.mc.playerController.handleCloseInventory(this.inventorySlots.containerId, this.mc.thePlayer);
		}
	}
	
	@Override
	public void tick() {
		super.tick();
		// Closes the screen once the player is dead or removed, so the menu is not used after
		// that.
		if (!this.mc.thePlayer.isAlive() || this.mc.thePlayer.removed) {
			this.mc.thePlayer.closeScreen();
		}
	}
}
