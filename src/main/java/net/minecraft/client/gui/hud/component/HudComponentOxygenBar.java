/*
 * Draws the row of breath bubbles while the hotbar is shown, the player is under water and the
 * player's game mode does not make it invulnerable. Counts come from airSupply on a 300-unit scale
 * mapped to ten slots, with full bubbles first and then a popping one during the short window
 * before a bubble disappears.
 */
package net.minecraft.client.gui.hud.component;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.material.Materials;

public class HudComponentOxygenBar extends HudComponentMovable {
    private final IconCoordinate air = TextureRegistry.getTexture("minecraft:gui/hud/air");
    private final IconCoordinate air_pop = TextureRegistry.getTexture("minecraft:gui/hud/air_pop");

    public HudComponentOxygenBar(String key, Layout layout) {
        // Ten 9-pixel icons stepped 8 pixels apart span 9*8 + 9 = 81 pixels, hence the 81-pixel
        // width.
        super(key, 9 * 9, 10, layout);
    }

    @Override
    public boolean isVisible() {
        return GameSettings.IMMERSIVE_MODE.drawHotbar() && !mc.thePlayer.getGamemode().hasInvulnerablePlayer()
                && mc.thePlayer.isUnderLiquid(Materials.WATER);
    }

    @Override
    public void render(HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick) {
        int x = getLayout().getComponentX(this, xSizeScreen);
        int y = getLayout().getComponentY(this, ySizeScreen);

        GLRenderer.setColor4f(1f, 1f, 1f, 1f);
        GLRenderer.enableState(State.BLEND);

        // Example: airSupply 152 gives ceil(150*10/300) = 5 bubbles and ceil(1520/300) = 6 total,
        // so one pop; at 300 it is 10 bubbles and 0 pops, and at 0 or below nothing is drawn.
        int numBubbles = (int) Math.ceil((mc.thePlayer.airSupply - 2) * 10.0 / 300.0);
        int numPops = (int) Math.ceil(mc.thePlayer.airSupply * 10.0 / 300.0) - numBubbles;

        for(int i = 0; i < numBubbles + numPops; ++i) {
            if (i < numBubbles) {
                hud.drawGuiIcon(x + i * 8, y, 9, 9, air);
            } else {
                hud.drawGuiIcon(x + i * 8, y, 9, 9, air_pop);
            }
        }
    }

    @Override
    public void renderPreview(Gui gui, Layout layout, int xSizeScreen, int ySizeScreen) {
        int x = layout.getComponentX(this, xSizeScreen);
        int y = layout.getComponentY(this, ySizeScreen);

        GLRenderer.setColor4f(1f, 1f, 1f, 1f);
        GLRenderer.enableState(State.BLEND);

        // Preview shows five full bubbles followed by one popping bubble.
        int numBubbles = 5;
        int numPops = 6 - numBubbles;
        for(int i = 0; i < numBubbles + numPops; ++i) {
            if (i < numBubbles) {
                gui.drawGuiIcon(x + i * 8, y, 9, 9, air);
            } else {
                gui.drawGuiIcon(x + i * 8, y, 9, 9, air_pop);
            }
        }
    }
}
