/*
 * Draws active sound subtitles as right-aligned rows that stack upward from the component's bottom
 * edge. The first pass measures the widest shown subtitle and adds the widths of "<" and ">" to
 * size a shared background. The second pass draws each row with an alpha from its fadeout, then a
 * centred caption and a side arrow taken from the sound's angle relative to the player. render
 * feeds in the tracker's live entries, and renderPreview feeds in three fixed sample sounds.
 */
package net.minecraft.client.gui.hud.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;
import net.minecraft.client.gui.subtitles.SubtitleTracker;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.sound.SoundRepository;

public class HudComponentSubtitles extends HudComponentMovable {
    /**
     * The size is supplied by the caller, and the height sets how many rows fit.
     */
    public HudComponentSubtitles(String key, int xSize, int ySize, Layout layout) {
        super(key, xSize, ySize, layout);
    }

    @Override
    public boolean isVisible() {
        return GameSettings.IMMERSIVE_MODE.drawOverlays() && GameSettings.SUBTITLES.value;
    }

    @Override
    public boolean isEnabled() {
        return GameSettings.SUBTITLES.value;
    }

    @Override
    public void render(HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick) {
        // Takes a list copy of the tracker's entry values, so row order follows the map's
        // iteration order.
        drawSubtitles(hud, getLayout(), new ArrayList<>(mc.subtitleTracker.entryMap.values()), xSizeScreen, ySizeScreen, partialTick);
    }

    @Override
    public void renderPreview(Gui gui, Layout layout, int xSizeScreen, int ySizeScreen) {
        // Sample entries use position 0,0,0 and partialTick 0.
        List<SubtitleTracker.SubtitleEntry> example = new ArrayList<>();

        example.add(new SubtitleTracker.SubtitleEntry(SoundRepository.SOUNDS.getSoundEvent("mob.wolf.whine"), 0, 0, 0));
        example.add(new SubtitleTracker.SubtitleEntry(SoundRepository.SOUNDS.getSoundEvent("random.drr"), 0, 0, 0));
        example.add(new SubtitleTracker.SubtitleEntry(SoundRepository.SOUNDS.getSoundEvent("random.bow"), 0, 0, 0));

        drawSubtitles(gui, layout, example, xSizeScreen, ySizeScreen, 0);
    }

    public void drawSubtitles(Gui gui, Layout layout, List<SubtitleTracker.SubtitleEntry> subtitleEntries, int xSizeScreen, int ySizeScreen, float partialTick) {
        int x = layout.getComponentX(this, xSizeScreen);
        int y = layout.getComponentY(this, ySizeScreen);
        int width = getXSize();
        int height = getYSize();
        int xRight = x + width;
        int yBottom = y + height;
        // Example: a height of 50 allows 5 rows, though rows are spaced 9 pixels apart.
        int messagesToShow = height / 10;
        boolean ignoreFadeout = false;

        int maxMessageWidth = 0;
        // Entries with a null sound event are left out of the width measurement.
        for (int i = 0; i < subtitleEntries.size() && i < messagesToShow; ++i) {
            SubtitleTracker.SubtitleEntry entry = subtitleEntries.get(i);
            if (entry.soundEvent != null) {
                int msgWidth = mc.font.stringWidth(entry.soundEvent.getSubtitleTranslated());
                if (msgWidth > maxMessageWidth) {
                    maxMessageWidth = msgWidth;
                }
            }
        }
        // Include width of < and > characters
        maxMessageWidth += mc.font.stringWidth("<") + mc.font.stringWidth(">");

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        for (int i = 0; i < subtitleEntries.size() && i < messagesToShow; ++i) {
            SubtitleTracker.SubtitleEntry entry = subtitleEntries.get(i);
            if (entry.soundEvent == null) {
                System.err.println("Null sound event in entry map!");
                continue;
            }

            // Maps the fadeout to alpha: (1 - f)*10 is clamped to [0, 1] and then squared, so
            // alpha is 255 while f ≤ 0.9, and f = 0.95 gives 0.5 squared = 0.25, or alpha 63.
            double fadeAmount = entry.getFadeout();

            fadeAmount = 1.0 - fadeAmount;
            fadeAmount *= 10.0;

            if (fadeAmount < 0.0) {
                fadeAmount = 0.0;
            }
            if (fadeAmount > 1.0) {
                fadeAmount = 1.0;
            }
            fadeAmount *= fadeAmount;

            int alpha = (int)(255.0 * fadeAmount);

            if (ignoreFadeout) {
                alpha = 255;
            }

            // An entry with zero alpha is skipped but keeps its row index, leaving a gap.
            if (alpha > 0) {
                byte xPad = 3;
                // Row 0 has its top 8 pixels above yBottom, and each later row is 9 pixels higher.
                int lineOffset = -i * 9 - 8;

                String subtitle = entry.soundEvent.getSubtitleTranslated();

                if (subtitle != null) {
                    // The background spans the measured width plus 6 pixels of padding, 9 pixels
                    // tall, black at half the text alpha; alpha 255 gives 127 << 24 = 0x7F000000.
                    gui.drawRect(xRight - maxMessageWidth - xPad * 2, yBottom + lineOffset - 1, xRight, yBottom + lineOffset + 8, (alpha / 2) << 24);
                    GLRenderer.enableState(State.BLEND);
                    mc.font.renderCentered(subtitle, xRight - maxMessageWidth / 2 - xPad, yBottom + lineOffset).setShadow().setColor(0xFFFFFF + (alpha << 24)).call();

                    if (mc.thePlayer != null) {
                        // sin(a + π/2) equals cos(a), so "<" shows when the relative angle is
                        // within about 45 degrees of zero, ">" when it is within about 45 degrees
                        // of π, and neither shows otherwise.
                        double sin = Math.sin(entry.getRelativeAngle(mc.thePlayer) + Math.PI / 2);
                        if (sin > 0.7) {
                            mc.font.render("<", xRight - maxMessageWidth - xPad, yBottom + lineOffset).setColor(0xFFFFFF + (alpha << 24)).call();
                        } else if (sin < -0.7) {
                            // xPad / 2 is integer division, giving a 1-pixel inset.
                            mc.font.render(">", xRight - mc.font.stringWidth(">") - xPad / 2, yBottom + lineOffset).setColor(0xFFFFFF + (alpha << 24)).call();
                        }
                    }
                }
            }
        }

        GLRenderer.disableState(State.BLEND);
    }
}
