/*
 * Container screen for an activator block, built on a MenuActivator. init lays out one invisible
 * 18-pixel button per container slot in a row, used only as hit areas. A right-click with an empty
 * hand on an empty slot sends a LOCK inventory action for that slot, and normal click handling
 * then runs as usual. The background draws the panel and, unless the selected slot is locked, a
 * highlight over the slot at stackSelector.
 */
package net.minecraft.client.gui.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuActivator;
import net.minecraft.core.sound.SoundCategory;

public class ScreenActivator extends ScreenContainerAbstract {

    protected final TileEntityActivator tileEntityActivator;
    /**
     * Hit areas for the slots, where each button's id is its slot number.
     */
    protected final List<ButtonElement> slotButtons = new ArrayList<>();

    public ScreenActivator(ContainerInventory inventory, TileEntityActivator activator) {
        super(new MenuActivator(inventory, activator));
        this.tileEntityActivator = activator;
    }

    @Override
    public void init() {
        super.init();
        int left = (this.width - xSize) / 2;
        int top = (this.height - ySize) / 2;
        int startX = left + 7;
        int startY = top + 34;

        // Both lists are cleared so calling init again does not stack duplicates; the slot buttons
        // are never added to buttons, so the screen does not draw them.
        this.buttons.clear();
        this.slotButtons.clear();

        for (int i = 0; i < tileEntityActivator.getContainerSize(); i++) {
            // Slot i spans 18 pixels from x = left + 7 + 18i at y = top + 34, so slot 2 starts at
            // left + 43.
            ButtonElement button = new ButtonElement(i, startX + 18 * i, startY, 18, 18, "");
            button.visible = false;
            slotButtons.add(button);
        }
    }

    @Override
    public void clickInventory(int x, int y, int mouseButton) {
        // Right-clicking an empty slot with an empty hand toggles its lock
        if (mouseButton == 1 && mc.thePlayer.inventory.getHeldItemStack() == null) {
            for (ButtonElement button : slotButtons) {
                // Only empty slots can be toggled, and the first button under the cursor wins
                // before the loop stops; the action data is the slot id followed by 0.
                if (tileEntityActivator.getItem(button.id) == null && button.mouseClicked(this.mc, x, y)) {
                    mc.playerController.handleInventoryMouseClick(this.inventorySlots.containerId, InventoryAction.LOCK, new int[]{button.id, 0}, mc.thePlayer);
                    if (button.playSound) {
                        mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
                    }
                    break;
                }
            }
        }

        // Runs for every click, including one that just toggled a lock.
        super.clickInventory(x, y, mouseButton);
    }

    @Override
    protected void drawGuiContainerForegroundLayer() {
        this.drawStringNoShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.activator.label.activator"), 60, 6, 0x404040);
        // ySize - 96 + 2 puts the inventory label 94 pixels above the panel's bottom.
        this.drawStringNoShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.activator.label.inventory"), 8, this.ySize - 96 + 2, 0x404040);
    }

    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTick) {
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/container/activator.png").bind();
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize) / 2;

        drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);

        // The highlight is an 18x34 texture region from (176, 0), drawn over the selected slot's
        // column at top + 26, which is 8 pixels above the slot buttons' row.
        if (!tileEntityActivator.locked(tileEntityActivator.stackSelector)) {
            int startX = left + 7;
            int startY = top + 26;

            drawTexturedModalRect(startX + 18 * tileEntityActivator.stackSelector, startY, 176, 0, 18, 34);
        }
    }

}
