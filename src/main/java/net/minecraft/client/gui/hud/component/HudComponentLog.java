/*
 * Shows recent log messages in a four-line box that exists only in developer mode. On its first
 * render it registers a callback with LogMessageReceiver. That callback skips chat-tagged
 * messages, flattens each message to one line, cuts it with an ellipsis to fit 240 pixels and
 * prefixes a level colour. It then appends the line to a list capped at four entries. Each render
 * drops expired entries, takes a snapshot of texts and opacities, and passes them with the
 * layout's anchor to a shared private render that aligns lines left, centre or right;
 * renderPreview sends four fixed sample lines through that same render at full opacity.
 */
package net.minecraft.client.gui.hud.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.console.LogMessage;
import net.minecraft.client.console.LogMessageReceiver;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;
import net.minecraft.client.gui.hud.component.layout.LayoutAbsolute;
import net.minecraft.client.gui.hud.component.layout.LayoutSnap;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.net.command.TextFormatting;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HudComponentLog extends HudComponentMovable {
    private static final int HEIGHT_LINES = 4;
    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 2;
    private static final int WIDTH = 240;

    /**
     * Entries stay fully opaque for 4900 ms after being added, then fade linearly over the last
     * 100 ms, reaching zero at 5000 ms.
     */
    private static final long MESSAGE_LIFETIME = 5000L;
    private static final long MESSAGE_FADE_TIME = 100L;

    /**
     * One stored display line; addedTime is read from the wall clock when the entry is built, so
     * its lifetime starts when the callback runs.
     */
    private static final class LogEntry {
        public final @NotNull String message;
        public final long addedTime;

        public LogEntry(@NotNull String message) {
            this.message = message;
            this.addedTime = System.currentTimeMillis();
        }

        /**
         * Example: added at t=0, fade starts at 4900; at 4950 this returns 1 - 50/100 = 0.5, at
         * 5000 it returns 0, and later it goes negative because nothing clamps it.
         */
        public float getOpacity() {
            long currentTime = System.currentTimeMillis();
            long fadeoutStartTime = this.addedTime + MESSAGE_LIFETIME - MESSAGE_FADE_TIME;
            if (currentTime < fadeoutStartTime) {
                return 1.0f;
            } else {
                return 1.0f - (float) (currentTime - fadeoutStartTime) / MESSAGE_FADE_TIME;
            }
        }
    }

    /**
     * Level-to-colour table; the TextFormatting's string form is concatenated in front of a line,
     * and a level missing from the table would prefix "null".
     */
    private final @NotNull Map<LogMessage.@NotNull Level, @NotNull TextFormatting> preludes = new HashMap<>();
    /**
     * Held oldest first, since the callback appends new entries and removes from index 0 when four
     * are present.
     */
    private final @NotNull List<@NotNull LogEntry> logEntries = new ArrayList<>(HEIGHT_LINES);

    /**
     * Guards registration so each instance adds one callback; because it happens in render, no
     * messages are captured before the component first renders.
     */
    private boolean callbackAdded = false;

    public HudComponentLog(@NotNull String key, @NotNull Layout layout) {
        // Size derived from the constants: 240 + 2*2 = 244 wide and 4*10 + 2*2 = 44 tall.
        super(key, WIDTH + 2*PADDING, HEIGHT_LINES*LINE_HEIGHT+2*PADDING, layout);

        preludes.put(LogMessage.Level.ERROR, TextFormatting.RED);
        preludes.put(LogMessage.Level.WARN,  TextFormatting.YELLOW);
        preludes.put(LogMessage.Level.INFO,  TextFormatting.WHITE);
        preludes.put(LogMessage.Level.DEBUG, TextFormatting.LIGHT_BLUE);
        preludes.put(LogMessage.Level.TRACE, TextFormatting.GRAY);
    }

    @Override
    public boolean isEnabled() {
        return GameSettings.DEVELOPER_MODE.value;
    }

    @Override
    public boolean isVisible() {
        return GameSettings.DEVELOPER_MODE.value;
    }

    @Override
    public void render(@NotNull HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick) {
        // Create callback for log messages if not already added
        if (!callbackAdded) {
            // Runs for each received log message: after cutting the line, it evicts the oldest
            // entry when the list already holds HEIGHT_LINES entries, then appends the line with
            // its level colour prefix, or bare if the level is null.
            LogMessageReceiver.addCallback(message -> {
                if (message.getMessage().startsWith("[CHAT] "))
                    return;

                @NotNull String ellipsis = "...";
                int ellipsisWidth = mc.font.stringWidth(ellipsis);
                // Newlines are removed without a separator, so the parts of a multi-line message
                // are joined directly.
                @NotNull String line = message.getMessage().replace("\n", "");

                // Find out how many characters can fit
                int fittedWidth = 0;
                int fittedChars;
                // The ellipsis width is reserved at every step so a cut line plus "..." stays
                // within WIDTH; with 6-pixel characters and a 9-pixel ellipsis, 37 characters pass
                // (222 + 15 = 237) and the 38th breaks (228 + 15 = 243 > 240).
                for (fittedChars = 0; fittedChars < line.length(); fittedChars++) {
                    int charWidth = mc.font.getFont().charWidth(line.charAt(fittedChars));

                    if (fittedWidth + charWidth + ellipsisWidth > WIDTH)
                        break;

                    fittedWidth += charWidth;
                }

                // If we cannot fit the full message, cut it and add ellipsis
                if (fittedChars < line.length())
                    line = line.substring(0, fittedChars) + ellipsis;

                // If we already have 4 messages, remove the oldest one
                if (logEntries.size() == HEIGHT_LINES)
                    logEntries.remove(0);

                // Prepend formatting depending on the level
                if (message.getLevel() != null)
                    logEntries.add(new LogEntry(preludes.get(message.getLevel()) + line));
                else
                    logEntries.add(new LogEntry(line));
            });

            callbackAdded = true;
        }

        // Get absolute position
        int x = getLayout().getComponentX(this, xSizeScreen);
        int y = getLayout().getComponentY(this, ySizeScreen);

        // Remove any messages that have faded out completely
        for (int i = 0; i < logEntries.size(); i++) {
            // Entries are appended in time order with equal lifetimes, so expired ones sit at the
            // front; removing index 0 and stepping i back rechecks the new head.
            if (logEntries.get(i).getOpacity() <= 0.0f) {
                logEntries.remove(0);
                i--;
            }
        }

        // Opacity is read again for the snapshot, so an entry can cross zero between the removal
        // pass and here; the draw loop skips such entries.
        @NotNull String[] messages = new String[logEntries.size()];
        float[] opacities = new float[logEntries.size()];

        for (int i = 0; i < logEntries.size(); i++) {
            messages[i] = logEntries.get(i).message;
            opacities[i] = logEntries.get(i).getOpacity();
        }

        // Extract the anchor from the layout
        ComponentAnchor anchor = null;
        // Layouts that are neither absolute nor snap leave the anchor null, which draws the lines
        // left-aligned.
        if (layout instanceof LayoutAbsolute)
            anchor = ((LayoutAbsolute) layout).getAnchor();
        else if (layout instanceof LayoutSnap)
            anchor = ((LayoutSnap) layout).getAnchor();

        // Render the messages
        render(mc.font, x, y, messages, opacities, anchor);
    }

    @Override
    public void renderPreview(@NotNull Gui gui, @NotNull Layout layout, int xSizeScreen, int ySizeScreen) {
        int x = layout.getComponentX(this, xSizeScreen);
        int y = layout.getComponentY(this, ySizeScreen);

        @NotNull String[] lines = {
                preludes.get(LogMessage.Level.DEBUG) + "This is a debug line!",
                preludes.get(LogMessage.Level.INFO)  + "This is an info line!",
                preludes.get(LogMessage.Level.WARN)  + "This is a warning line!",
                preludes.get(LogMessage.Level.ERROR) + "This is an error line!"
        };

        ComponentAnchor anchor = null;
        if (layout instanceof LayoutAbsolute)
            anchor = ((LayoutAbsolute) layout).getAnchor();
        else if (layout instanceof LayoutSnap)
            anchor = ((LayoutSnap) layout).getAnchor();

        // The preview samples cover four of the five levels, matching the four-line height, all
        // drawn fully opaque.
        render(mc.font, x, y, lines, new float[]{1.0f,1.0f,1.0f,1.0f}, anchor);
    }

    /**
     * Line i is drawn at y + PADDING + i*10; the colour is white with alpha in the top byte, e.g.
     * opacity 0.5 gives (int)127.5 = 127 = 0x7F, so 0x7FFFFFFF.
     */
    private void render(@NotNull FontRenderer font, int x, int y, @NotNull String[] lines, float[] opacities, @Nullable ComponentAnchor anchor) {
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        for (int i = 0; i < lines.length; i++) {
            // An entry whose lifetime ended after the removal pass has a negative opacity, whose
            // alpha byte would wrap to nearly opaque, so it is not drawn.
            if (opacities[i] <= 0.0f)
                continue;

            @NotNull String line = lines[i];
            int lineWidth = font.stringWidth(line);

            if (anchor == null || anchor == ComponentAnchor.TOP_LEFT || anchor == ComponentAnchor.CENTER_LEFT || anchor == ComponentAnchor.BOTTOM_LEFT) {
                font.render(line, x + PADDING, y + PADDING + i * LINE_HEIGHT).setShadow().setColor(0xFFFFFF + (((int) (255f * opacities[i])) << 24)).call();
            } else if (anchor == ComponentAnchor.TOP_CENTER || anchor == ComponentAnchor.CENTER || anchor == ComponentAnchor.BOTTOM_CENTER) {
                // Centres each line within WIDTH: a 100-pixel line starts at x + 2 + 120 - 50 = x
                // + 72.
                font.render(line, x + PADDING + WIDTH / 2 - lineWidth / 2, y + PADDING + i * LINE_HEIGHT).setShadow().setColor(0xFFFFFF + (((int) (255f * opacities[i])) << 24)).call();
            } else {
                // Right-aligned anchors end every line at x + PADDING + WIDTH.
                font.render(line, x + PADDING + WIDTH - lineWidth, y + PADDING + i * LINE_HEIGHT).setShadow().setColor(0xFFFFFF + (((int) (255f * opacities[i])) << 24)).call();
            }
        }

        GLRenderer.disableState(State.BLEND);
    }
}
