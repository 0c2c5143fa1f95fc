/*
 * Draws the player's hotbar on the in-game HUD, and a fixed sample of it for the layout preview.
 * render places the component through its layout and draws the bar background and a side strip
 * that shows which of four 9-slot rows is active. It then draws that row's nine stacks, the frame
 * over the selected slot and the held-item tooltip. While a row swap is animating, two rows slide
 * vertically inside a scissor box. Depth test, blend and inventory lighting are switched on before
 * items are drawn, and lighting and scissor are switched off afterward.
 */
package net.minecraft.client.gui.hud.component;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.item.model.ItemModel;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.util.helper.LightIndexHelper;

public class HudComponentHotbar extends HudComponentMovable {

    /**
     * Nine sample stacks, read by index 0 to 8 in renderPreview, so the array needs at least nine
     * entries.
     */
    private static final ItemStack[] PREVIEW_ITEMS = {
            new ItemStack(Blocks.STONE),
            new ItemStack(Blocks.COBBLE_STONE),
            new ItemStack(Blocks.BRICK_CLAY),
            new ItemStack(Blocks.DIRT),
            new ItemStack(Blocks.PLANKS_OAK),
            new ItemStack(Blocks.LOG_OAK),
            new ItemStack(Blocks.LEAVES_OAK),
            new ItemStack(Blocks.GLASS),
            new ItemStack(Blocks.SLAB_STONE_POLISHED)
    };

    public HudComponentHotbar(String key, Layout layout) {
        // 187 wide covers the 6-pixel side strip at x and the 182-pixel bar drawn from x + 5; 22
        // is the bar height.
        super(key, 187, 22, layout);
    }

    @Override
    public int getAnchorX(ComponentAnchor anchor) {
        int xAnchor = super.getAnchorX(anchor);

        // Moves the anchor onto the bar rather than the whole component. A left anchor moves to
        // the bar's left edge at +5. A centre anchor moves by 2, since the bar's centre is at 5 +
        // 91 = 96 and the component's is at 187 / 2 = 93.5. Other anchors are unchanged.
        if(anchor.xPosition == 0.0F) {
            xAnchor += 5;
        }else if(anchor.xPosition == 0.5F) {
            xAnchor += 2;
        }

        return xAnchor;
    }

    @Override
    public boolean isVisible() {
        return GameSettings.IMMERSIVE_MODE.drawHotbar();
    }

    @Override
    public void render(HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick) {
        int x = getLayout().getComponentX(this, xSizeScreen);
        int y = getLayout().getComponentY(this, ySizeScreen);

        ContainerInventory inv = mc.thePlayer.inventory;

        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        hud.drawGuiIcon(x + 5, y, 182, 22, TextureRegistry.getTexture("minecraft:gui/hud/hotbar"));

        // Maps the hotbar offset to the side-strip texture index: offsets 0, 9, 18 and 27 give
        // (27, 36, 45, 54) % 36 / 9 = 3, 0, 1, 2, so offset 0 uses selector 3.
        int selectedHotbar = ((inv.getHotbarOffset() + 27) % 36) / 9;
        hud.drawGuiIcon(x, y, 6, 22, TextureRegistry.getTexture("minecraft:gui/hud/hotbar_selector" + selectedHotbar));

        GLRenderer.enableState(State.DEPTH_TEST);
        GLRenderer.enableState(State.BLEND);
        Lighting.enableInventoryLight();

        // Starts of the rows before and after the current one, wrapping within 36 slots: with
        // offset 0, the previous row starts at 27 and the next at 9.
        int lastHotbarStart = (mc.thePlayer.inventory.getHotbarOffset() + 27) % 36;
        int nextHotbarStart = (mc.thePlayer.inventory.getHotbarOffset() + 9) % 36;

        // A nonzero swap progress means a row change is animating, and its sign gives the
        // direction. The scissor box covers only the 176 by 16 slot area, so rows that slide past
        // it are clipped.
        if(mc.hotbarSwapAnimationProgress != 0.0F) {
            Scissor.enable(x + 8, y + 3, 176, 16);

            if(mc.hotbarSwapAnimationProgress > 0) {
                for (int itemIndex = 0; itemIndex < 9; ++itemIndex) {
                    int itemX = x + 8 + itemIndex * 20;
                    // The previous row sits 22 pixels above the current one, and both rows shift
                    // by 22 * (progress - partialTick) / 3. At progress 3 and partialTick 0 the
                    // shift is 22, so the previous row is at y + 3 and the current row is below
                    // the clip. As progress falls to 0, the current row settles at y + 3.
                    int itemY = (y + 3 - 22) + (int) (22.0F * (mc.hotbarSwapAnimationProgress - partialTick) / 3.0F);

                    renderInventorySlot(mc, itemIndex + lastHotbarStart, itemX, itemY, partialTick);
                }

                GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                for (int itemIndex = 0; itemIndex < 9; ++itemIndex) {
                    int itemX = x + 8 + itemIndex * 20;
                    int itemY = (y + 3) + (int) (22.0F * (mc.hotbarSwapAnimationProgress - partialTick) / 3.0F);

                    renderInventorySlot(mc, itemIndex + mc.thePlayer.inventory.getHotbarOffset(), itemX, itemY, partialTick);
                }
            }else {
                for (int itemIndex = 0; itemIndex < 9; ++itemIndex) {
                    int itemX = x + 8 + itemIndex * 20;
                    // This mirrors the positive case: the next row sits 22 pixels below. At
                    // progress -3 the shift is -22, which puts the next row at y + 3 and the
                    // current row above the clip.
                    int itemY = (y + 3) + 22 + (int) (22.0F * (mc.hotbarSwapAnimationProgress + partialTick) / 3.0F);

                    renderInventorySlot(mc, itemIndex + nextHotbarStart, itemX, itemY, partialTick);
                }

                GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                for (int itemIndex = 0; itemIndex < 9; ++itemIndex) {
                    int itemX = x + 8 + itemIndex * 20;
                    int itemY = (y + 3) + (int) (22.0F * (mc.hotbarSwapAnimationProgress + partialTick) / 3.0F);

                    renderInventorySlot(mc, itemIndex + mc.thePlayer.inventory.getHotbarOffset(), itemX, itemY, partialTick);
                }
            }
        }else {
            GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            for (int itemIndex = 0; itemIndex < 9; ++itemIndex) {
                int itemX = x + 8 + itemIndex * 20;
                int itemY = y + 3;

                renderInventorySlot(mc, itemIndex + mc.thePlayer.inventory.getHotbarOffset(), itemX, itemY, partialTick);
            }
        }

        Scissor.disable();
        Lighting.disable();

        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The 24-pixel frame starts 4 pixels before each 20-pixel slot: current slot 12 gives 12 %
        // 9 = 3 and a left edge at x + 64. The locked texture is used whenever the player has a
        // held object.
        hud.drawGuiIcon(x + 4 + ((inv.getCurrentSlot() % 9) * 20), y - 1, 24, 24, TextureRegistry.getTexture(mc.thePlayer.getHeldObject() == null
                ? "minecraft:gui/hud/hotbar_selection"
                : "minecraft:gui/hud/hotbar_selection_locked"));

        // The tooltip is drawn one unit forward on z inside its own frame, so it lies above the
        // depth-tested items and the shift does not carry into later drawing. It is centred on the
        // bar at x + 5 + 91, 29 pixels above it.
        GLRenderer.pushFrame();
        GLRenderer.modelM4f().translate(0F, 0F, 1F);
        hud.heldItemTooltipElement.updateAndRender(mc, x + 5 + 91, y - 29);
        GLRenderer.popFrame();
    }

    @Override
    public void renderPreview(Gui gui, Layout layout, int xSizeScreen, int ySizeScreen) {
        int x = layout.getComponentX(this, xSizeScreen);
        int y = layout.getComponentY(this, ySizeScreen);

        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        gui.drawGuiIcon(x + 5, y, 182, 22, TextureRegistry.getTexture("minecraft:gui/hud/hotbar"));

        // Selector 3 and the frame over the first slot match what render shows for hotbar offset 0
        // and slot 0.
        int selectedHotbar = 3;
        gui.drawGuiIcon(x, y, 6, 22, TextureRegistry.getTexture("minecraft:gui/hud/hotbar_selector" + selectedHotbar));
        gui.drawGuiIcon(x + 4, y - 1, 24, 24, TextureRegistry.getTexture("minecraft:gui/hud/hotbar_selection"));

        GLRenderer.enableState(State.DEPTH_TEST);
        GLRenderer.enableState(State.BLEND);
        Lighting.enableInventoryLight();

        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        for (int itemIndex = 0; itemIndex < 9; ++itemIndex) {
            int itemX = x + 8 + itemIndex * 20;
            int itemY = y + 3;

            renderItem(mc, PREVIEW_ITEMS[itemIndex], itemX, itemY);
        }

        Lighting.disable();
    }

    /**
     * An empty (null) slot draws nothing. While animationsToGo - partialTick is above zero, the
     * model is squeezed about (x + 8, y + 12). With 5 left and partialTick 0, scale is 2, so width
     * becomes 1/2 and height (2 + 1) / 2 = 1.5. Only the model is inside the pushed frame; the
     * count overlay is drawn unscaled after the pop.
     */
    private void renderInventorySlot(Minecraft mc, int itemIndex, int x, int y, float partialTick) {
        ItemStack itemstack = mc.thePlayer.inventory.mainInventory[itemIndex];
        if (itemstack == null) {
            return;
        }

        ItemModel itemModel = ItemModelDispatcher.getInstance().getDispatch(itemstack.getItem());
        float animProgress = itemstack.animationsToGo - partialTick;
        if (animProgress > 0.0F) {
            GLRenderer.pushFrame();
            float scale = 1.0F + animProgress / 5.0F;
            GLRenderer.modelM4f().translate(x + 8, y + 12, 0.0F);
            GLRenderer.modelM4f().scale(1.0F / scale, (scale + 1.0F) / 2.0F, 1.0F);
            GLRenderer.modelM4f().translate(-(x + 8), -(y + 12), 0.0F);
        }

        itemModel.renderGui(GLRenderer.getTessellator(), null, itemstack, x, y, LightIndexHelper.lightIndex2i(15, 15), partialTick);

        if (animProgress > 0.0F) {
            GLRenderer.popFrame();
        }

        itemModel.renderItemOverlayIntoGUI(GLRenderer.getTessellator(), mc.font, mc.textureManager, itemstack, x, y, null, 1.0F);
    }

    /**
     * Same drawing as renderInventorySlot for a given stack, with no pickup scaling and a fixed
     * partial tick of 1.
     */
    private void renderItem(Minecraft mc, ItemStack itemStack, int x, int y) {
        ItemModel itemModel = ItemModelDispatcher.getInstance().getDispatch(itemStack.getItem());

        itemModel.renderGui(GLRenderer.getTessellator(), null, itemStack, x, y, LightIndexHelper.lightIndex2i(15, 15), 1.0F);

        itemModel.renderItemOverlayIntoGUI(GLRenderer.getTessellator(), mc.font, mc.textureManager, itemStack, x, y, null, 1.0F);
    }
}
