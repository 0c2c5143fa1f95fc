/*
 * Draws a column of text lines with game information in the HUD, and a sample of the same column
 * for the layout preview. render picks text alignment from the layout's anchor and works out which
 * tool items the player has (all of them in creative). It then draws each enabled line through
 * drawString, stacking lines with a running counter so skipped lines leave no gap. Coordinates and
 * direction need a compass, time and day need a clock, and season, weather and biome need a
 * calendar. OVERLAY_MODE chooses between combined lines, split lines and split coloured lines.
 */
package net.minecraft.client.gui.hud.component;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;
import net.minecraft.client.gui.hud.component.layout.LayoutAbsolute;
import net.minecraft.client.gui.hud.component.layout.LayoutSnap;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.Global;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Utils;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.season.Season;
import net.minecraft.core.world.season.Seasons;
import net.minecraft.core.world.weather.Weather;
import net.minecraft.core.world.weather.Weathers;

public class HudComponentInfoOverlay extends HudComponentMovable {

    public HudComponentInfoOverlay(String key, Layout layout) {
        super(key, 130, 112, layout);
    }

    @Override
    public boolean isVisible() {
        // Hidden whenever the debug screen setting is on, and also when immersive mode turns
        // overlays off.
        return GameSettings.IMMERSIVE_MODE.drawOverlays() && !GameSettings.SHOW_DEBUG_SCREEN.value;
    }

    /**
     * Left-aligned text starts at x + 2. Right-aligned text ends 2 pixels inside the right edge: x
     * - (width + 2 - 130) = x + 128 - width, so a 50-pixel string starts at x + 78.
     */
    private void drawString(String string, int x, int y, int argb, boolean rightAligned) {
        int xOffset = -2;
        if(rightAligned) {
            xOffset = mc.font.stringWidth(string) + 2 - getXSize();
        }

        mc.font.render(string, x - xOffset, y).setShadow().setColor(argb).call();
    }

    @Override
    public void render(HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick) {
        int x = getLayout().getComponentX(this, xSizeScreen);
        int y = getLayout().getComponentY(this, ySizeScreen);

        boolean rightAligned = false;

        // Only a LayoutAbsolute or LayoutSnap anchored on the right side turns on right alignment;
        // any other layout or anchor keeps the text left-aligned.
        if(getLayout() instanceof LayoutAbsolute) {
            LayoutAbsolute layout = (LayoutAbsolute) getLayout();
            ComponentAnchor anchor = layout.getAnchor();

            if(anchor == ComponentAnchor.TOP_RIGHT || anchor == ComponentAnchor.CENTER_RIGHT || anchor == ComponentAnchor.BOTTOM_RIGHT) {
                rightAligned = true;
            }
        }else if(getLayout() instanceof LayoutSnap) {
            LayoutSnap snapLayout = (LayoutSnap) getLayout();
            ComponentAnchor anchor = snapLayout.getAnchor();

            if(anchor == ComponentAnchor.TOP_RIGHT || anchor == ComponentAnchor.CENTER_RIGHT || anchor == ComponentAnchor.BOTTOM_RIGHT) {
                rightAligned = true;
            }
        }

        boolean clock = false;
        boolean compass = false;
        boolean rotaryCalendar = false;

        // Creative mode grants all three tools. Otherwise every inventory slot is checked by item
        // id, and one matching stack anywhere turns its flag on.
        if (mc.thePlayer.getGamemode() == Gamemodes.CREATIVE){
            clock = true;
            compass = true;
            rotaryCalendar = true;
        }else {
            for (int slot = 0; slot < mc.thePlayer.inventory.getContainerSize(); ++slot) {
                ItemStack item =  mc.thePlayer.inventory.getItem(slot);
                if (item != null) {
                    if (item.itemID == Items.TOOL_CLOCK.id) {
                        clock = true;
                    }
                    if (item.itemID == Items.TOOL_COMPASS.id) {
                        compass = true;
                    }
                    if (item.itemID == Items.TOOL_CALENDAR.id) {
                        rotaryCalendar = true;
                    }
                }
            }
        }

        // topPadding is 2 and each line is 10 pixels tall. line++ is post-increment, so the
        // first line is at y + 2 and the next at y + 12. Skipped lines leave no gap.
        int topPadding = 2;
        int line = 0;
        int lineHeight = 10;


        // In mode 2 the version line is drawn in 0xFFFFFF60 instead of opaque white, while the
        // version number itself is switched to white by the formatting code.
        if (GameSettings.VERSION_IN_OVERLAY.value) {
            int color;
            if(GameSettings.OVERLAY_MODE.value == 2) {
                color = 0xFFFFFF60;
            }else {
                color = 0xFFFFFFFF;
            }

            drawString("Better than Adventure! " + TextFormatting.WHITE + Global.VERSION, x, y + topPadding + (lineHeight * line++), color, rightAligned);
        }
        if (GameSettings.FPS_IN_OVERLAY.value) {
            drawString(mc.lingDebugFPS, x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
        }

        // Mode 0 puts all three coordinates on one line, mode 1 gives each its own line, and mode
        // 2 does the same with red, green and blue tints. A mode outside 0 to 2 draws no
        // coordinate line, though the direction line still follows.
        if (compass) {
            if (GameSettings.OVERLAY_SHOW_COORDS.value) {
                if (GameSettings.OVERLAY_MODE.value == 0) {
                    drawString("x: " + Utils.floor10(mc.thePlayer.x) + " y: " + Utils.floor10(mc.thePlayer.y) + " z: " + Utils.floor10(mc.thePlayer.z), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
                }
                if (GameSettings.OVERLAY_MODE.value == 1) {
                    drawString("x: " + Utils.floor10(mc.thePlayer.x), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
                    drawString("y: " + Utils.floor10(mc.thePlayer.y), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
                    drawString("z: " + Utils.floor10(mc.thePlayer.z), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
                }
                if (GameSettings.OVERLAY_MODE.value == 2) {
                    drawString("x: " + Utils.floor10(mc.thePlayer.x), x, y + topPadding + (lineHeight * line++), 0xFFFF8080, rightAligned);
                    drawString("y: " + Utils.floor10(mc.thePlayer.y), x, y + topPadding + (lineHeight * line++), 0xFF80FF80, rightAligned);
                    drawString("z: " + Utils.floor10(mc.thePlayer.z), x, y + topPadding + (lineHeight * line++), 0xFF8080FF, rightAligned);
                }
            }
            if (GameSettings.OVERLAY_SHOW_DIRECTION.value) {
                drawString(I18n.getInstance().translateKey(HudIngame.getFacingDirection(mc.thePlayer).getTranslationKey()), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
            }
        }
        if (clock) {
            if (GameSettings.OVERLAY_SHOW_TIME.value) {
                if (GameSettings.OVERLAY_MODE.value == 0) {
                    // The day number is world time divided by 24000 with integer division, so time
                    // 50000 is day 2. Mode 0 joins time and day on one line; any higher mode
                    // splits them over two.
                    drawString(String.format("%s %s %d", HudIngame.getTimeString(mc), I18n.getInstance().translateKey("unit.day"), (mc.currentWorld.getWorldTime() / 24000L)), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFFFF80 : 0xFFFFFFFF, rightAligned);
                }
                if (GameSettings.OVERLAY_MODE.value > 0) {
                    drawString(HudIngame.getTimeString(mc), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFFFF80 : 0xFFFFFFFF, rightAligned);
                    drawString(String.format("%s %d", I18n.getInstance().translateKey("unit.day"), (mc.currentWorld.getWorldTime() / 24000L)), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFFFF80 : 0xFFFFFFFF, rightAligned);
                }
            }
        }
        if (rotaryCalendar) {
            if (GameSettings.OVERLAY_SHOW_SEASON.value) {
                Season season = mc.currentWorld.getSeasonManager().getCurrentSeason();

                // When the season manager reports no season, no line is drawn and the counter does
                // not advance.
                if(season != null) {
                    drawString(season.getTranslatedName(), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFF80FFFF : 0xFFFFFFFF, rightAligned);
                }
            }
            if (GameSettings.OVERLAY_SHOW_WEATHER.value) {
                Weather weather = mc.currentWorld.getCurrentWeather();
                // Weather is shown only when it is set and differs from the world type's default
                // weather.
                if (weather != null && weather != mc.currentWorld.getWorldType().getDefaultWeather()) {
                    drawString(I18n.getInstance().translateKey(weather.getNameLanguageKey()), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFF80FF : 0xFFFFFFFF, rightAligned);
                }
            }
            if (GameSettings.OVERLAY_SHOW_BIOME.value) {
                // The biome is looked up at the block position built from the player.
                String key = mc.currentWorld.getBlockBiome(new TilePos(mc.thePlayer)).translationKey;
                drawString(I18n.getInstance().translateKey(key), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
            }
        }
    }

    /**
     * Draws the FPS, coordinate, direction, time, season, weather and biome lines with fixed
     * sample values, without checking tools, gamemode or the per-line settings. Only OVERLAY_MODE
     * changes which lines appear and their colours.
     */
    @Override
    public void renderPreview(Gui gui, Layout layout, int xSizeScreen, int ySizeScreen) {
        int x = layout.getComponentX(this, xSizeScreen);
        int y = layout.getComponentY(this, ySizeScreen);

        boolean rightAligned = false;

        // Same right-alignment rule as render, but read from the layout passed in rather than the
        // component's own.
        if(layout instanceof LayoutAbsolute) {
            LayoutAbsolute absoluteLayout = (LayoutAbsolute) layout;
            ComponentAnchor anchor = absoluteLayout.getAnchor();

            if(anchor == ComponentAnchor.TOP_RIGHT || anchor == ComponentAnchor.CENTER_RIGHT || anchor == ComponentAnchor.BOTTOM_RIGHT) {
                rightAligned = true;
            }
        }else if(layout instanceof LayoutSnap) {
            LayoutSnap snapLayout = (LayoutSnap) layout;
            ComponentAnchor anchor = snapLayout.getAnchor();

            if(anchor == ComponentAnchor.TOP_RIGHT || anchor == ComponentAnchor.CENTER_RIGHT || anchor == ComponentAnchor.BOTTOM_RIGHT) {
                rightAligned = true;
            }
        }

        int topPadding = 2;
        int line = 0;
        int lineHeight = 10;

        drawString("60 fps", x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);

        // Sample coordinates, formatted the same way as the player's real position.
        double px = 372.853;
        double py = 64.355;
        double pz = 38472.333;

        if (GameSettings.OVERLAY_MODE.value == 0) {
            drawString("x: " + Utils.floor10(px) + " y: " + Utils.floor10(py) + " z: " + Utils.floor10(pz), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
        }
        if (GameSettings.OVERLAY_MODE.value == 1) {
            drawString("x: " + Utils.floor10(px), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
            drawString("y: " + Utils.floor10(py), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
            drawString("z: " + Utils.floor10(pz), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
        }
        if (GameSettings.OVERLAY_MODE.value == 2) {
            drawString("x: " + Utils.floor10(px), x, y + topPadding + (lineHeight * line++), 0xFFFF8080, rightAligned);
            drawString("y: " + Utils.floor10(py), x, y + topPadding + (lineHeight * line++), 0xFF80FF80, rightAligned);
            drawString("z: " + Utils.floor10(pz), x, y + topPadding + (lineHeight * line++), 0xFF8080FF, rightAligned);
        }

        drawString(I18n.getInstance().translateKey(Direction.NORTH.getTranslationKey()), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);

        if (GameSettings.OVERLAY_MODE.value == 0) {
            // The sample time 8:32 on day 500 takes the place of the world clock.
            drawString(String.format("%s %s %d", "8:32", I18n.getInstance().translateKey("unit.day"), 500), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFFFF80 : 0xFFFFFFFF, rightAligned);
        }
        if (GameSettings.OVERLAY_MODE.value > 0) {
            drawString("8:32", x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFFFF80 : 0xFFFFFFFF, rightAligned);
            drawString(String.format("%s %d", I18n.getInstance().translateKey("unit.day"), 500), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFFFF80 : 0xFFFFFFFF, rightAligned);
        }

        // Sample season, weather and biome are always drawn, unlike render, which drops a missing
        // season or the default weather.
        Season season = Seasons.OVERWORLD_SUMMER;
        drawString(season.getTranslatedName(), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFF80FFFF : 0xFFFFFFFF, rightAligned);

        Weather weather = Weathers.OVERWORLD_FOG;
        drawString(I18n.getInstance().translateKey(weather.getNameLanguageKey()), x, y + topPadding + (lineHeight * line++), GameSettings.OVERLAY_MODE.value == 2 ? 0xFFFF80FF : 0xFFFFFFFF, rightAligned);

        String key = Biomes.OVERWORLD_GRASSLANDS.translationKey;
        drawString(I18n.getInstance().translateKey(key), x, y + topPadding + (lineHeight * line++), 0xFFFFFFFF, rightAligned);
    }
}
