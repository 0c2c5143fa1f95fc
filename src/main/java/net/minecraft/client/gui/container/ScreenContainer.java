package net.minecraft.client.gui.container;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.menu.MenuContainer;

public class ScreenContainer extends ScreenContainerAbstract {

    /**
     * The Container we're using.
     */
    private final Container upperChestInventory;
    private final Container lowerChestInventory;
    /**
     * window height is calculated with this values, the more rows, the heigher
     */
    private int inventoryRows = 0;

    public ScreenContainer(Container containerUpper, Container containerLower) {
        super(new MenuContainer(containerUpper, containerLower));
        this.upperChestInventory = containerUpper;
        this.lowerChestInventory = containerLower;
        this.passEvents = false;
        // Base height is 113 px, plus 18 px per container row; 27 slots gives 3 rows and a height
        // of 167.
        // Integer division: any slots beyond a full row of 9 add no height.
        this.inventoryRows = containerLower.getContainerSize() / 9;
        this.ySize = 113 + this.inventoryRows * 18;
    }

    /**
     * Draw the foreground layer for the GuiContainer (everything in front of the items)
     */
    @Override
    protected void drawGuiContainerForegroundLayer() {
        this.drawStringNoShadow(this.fontRenderer, I18n.getInstance().translateKey(lowerChestInventory.getNameTranslationKey()), 8, 6, 0x404040);
        this.drawStringNoShadow(this.fontRenderer, I18n.getInstance().translateKey(upperChestInventory.getNameTranslationKey()), 8, this.ySize - 96 + 2, 0x404040);
    }

    /**
     * Draws the background layer of this container (behind the items).
     */
    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTick) {
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        mc.textureManager.loadTexture("/assets/minecraft/textures/gui/container/container.png").bind();
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize) / 2;
        int rowsRemaining = this.inventoryRows;

        // 17 px header plus up to six rows, taken from the top of the texture.
        int h1 = Math.min(rowsRemaining, 6) * 18 + 17;
        drawTexturedModalRect(left, top, 0, 0, this.xSize, h1);

        // Containers with more than six rows repeat the row strip starting at v = 17, six rows at
        // a time.
        while (rowsRemaining > 6) {
            int h2 = Math.min(rowsRemaining, 6) * 18;
            drawTexturedModalRect(left, top + h1, 0, 17, this.xSize, h2);
            rowsRemaining -= 6;
            h1 += h2;
        }

        // The 96 px player inventory section (v = 126) is placed directly below the container
        // rows, independent of the loop above.
        drawTexturedModalRect(left, top + this.inventoryRows * 18 + 17, 0, 126, this.xSize, 96);
    }

}
