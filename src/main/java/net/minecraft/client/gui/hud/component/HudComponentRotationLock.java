/*
 * Draws the active rotation lock as two icons while overlays are drawn: a 16-pixel icon for the
 * lock direction as seen from the player's current view, and an 8-pixel icon beside it from
 * Direction.getVerticalDirection. A horizontal direction is counter-rotated by the player's yaw
 * and remapped to up or down when pitch is steep; up and down are swapped and remapped to front or
 * back when the player looks steeply up or down. Texture names are built from a prefix chosen by
 * ROTATION_OVERLAY_MODE and a name indexed by direction id, and they are looked up on each frame.
 */
package net.minecraft.client.gui.hud.component;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Direction;

public class HudComponentRotationLock extends HudComponentMovable {
    public HudComponentRotationLock(String key, Layout layout) {
        // 16 pixels for the main icon plus 8 for the side icon.
        super(key, 16 + 8, 16, layout);
    }

    @Override
    public boolean isVisible() {
        // Both a null lock and Direction.NONE hide the component.
        return mc.thePlayer.rotationLock != null && mc.thePlayer.rotationLock != Direction.NONE && GameSettings.IMMERSIVE_MODE.drawOverlays();
    }

    @Override
    public void render(HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick) {
        GLRenderer.setColor4f(1f, 1f, 1f, 1f);
        GLRenderer.enableState(State.BLEND);

        int x = getLayout().getComponentX(this, xSizeScreen);
        int y = getLayout().getComponentY(this, ySizeScreen);

        // Odd mode values select arrow textures and even values select cube; with Java's %, a
        // negative odd value gives -1 and so selects cube.
        String prefix = GameSettings.ROTATION_OVERLAY_MODE.value % 2 == 1 ? "arrow" : "cube";

        Player player = mc.thePlayer;
        // Pitch beyond 45 degrees either way counts as looking steeply; a negative xRot is upward.
        boolean facingUp   = player.xRot < -45.0F;
        boolean facingDown = player.xRot > 45.0F;

        Direction dir = Direction.getDirection(player);
        if (dir.isHorizontal()) {
            // The direction is expressed relative to the player's yaw; the two following ifs run
            // in sequence, but a value they have just changed to UP or DOWN matches neither again,
            // so no value is swapped twice.
            dir = dir.rotate(-Direction.getHorizontalDirection(player.yRot).rotate(2).index);
            if (facingUp) {
                if (dir == Direction.SOUTH)
                    dir = Direction.UP;
                if (dir == Direction.NORTH)
                    dir = Direction.DOWN;
            }
            if (facingDown) {
                if (dir == Direction.SOUTH)
                    dir = Direction.DOWN;
                if (dir == Direction.NORTH)
                    dir = Direction.UP;
            }
        } else if (dir == Direction.UP) {
            // Up is shown with the down texture by default, and becomes SOUTH or NORTH once the
            // pitch is steep.
            dir = Direction.DOWN;
            if (facingUp)
                dir = Direction.SOUTH;
            else if (facingDown)
                dir = Direction.NORTH;
        } else if (dir == Direction.DOWN) {
            dir = Direction.UP;
            if (facingDown)
                dir = Direction.SOUTH;
            else if (facingUp)
                dir = Direction.NORTH;
        }

        // Indexed by dir.getId(), so the name order has to follow the id order of Direction.
        String[] dir_textures = { "down", "up", "back", "front", "left", "right" };

        // The name is composed as, for example, "minecraft:gui/hud/rotation/arrow_front".
        hud.drawGuiIcon(x, y, 16, 16, TextureRegistry.getTexture("minecraft:gui/hud/rotation/" + prefix + "_" + dir_textures[dir.getId()]));

        dir = Direction.getVerticalDirection(player);
        dir_textures = new String[] { "downer", "upper", "back", "front", "left", "right" };

        // The 8-pixel icon sits 4 pixels down so that it is vertically centred beside the 16-pixel
        // one.
        hud.drawGuiIcon(x + 16, y + 4, 8, 8, TextureRegistry.getTexture("minecraft:gui/hud/rotation/" + prefix + "_" + dir_textures[dir.getId()]));
    }

    @Override
    public void renderPreview(Gui gui, Layout layout, int xSizeScreen, int ySizeScreen) {
        int x = layout.getComponentX(this, xSizeScreen);
        int y = layout.getComponentY(this, ySizeScreen);

        GLRenderer.setColor4f(1f, 1f, 1f, 1f);
        GLRenderer.enableState(State.BLEND);

        String prefix = GameSettings.ROTATION_OVERLAY_MODE.value % 2 == 1 ? "arrow" : "cube";

        gui.drawGuiIcon(x, y, 16, 16, TextureRegistry.getTexture("minecraft:gui/hud/rotation/" + prefix + "_front"));
        gui.drawGuiIcon(x + 16, y + 4, 8, 8, TextureRegistry.getTexture("minecraft:gui/hud/rotation/" + prefix + "_downer"));
    }
}
