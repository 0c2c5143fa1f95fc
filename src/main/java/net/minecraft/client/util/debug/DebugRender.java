/*
 * Draws a profiler overlay. Each render call records the selected profiler's time and the base
 * profiler's time into two 512-entry ring buffers, draws them as bar graphs along the bottom of
 * the window, and lists the selected profiler's children with one row highlighted. keyPressed
 * walks the profiler tree and shares the static selection and selectedProfiler state with render.
 * The "ms" label, reached by dividing by 1000 twice, implies the recorded times are in
 * nanoseconds.
 */
package net.minecraft.client.util.debug;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.util.debug.Debug;
import net.minecraft.core.util.helper.MathHelper;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

public class DebugRender {
    private static Debug.Profiler selectedProfiler = Debug.baseProfiler;
    /**
     * Written together at index pos. The length must stay a power of two, because drawFrameTimes
     * masks with length - 1 to get each sample's age.
     */
    private static final long[] frametimes = new long[512];
    private static final long[] baseframetimes = new long[512];
    private static int pos = 0;
    /**
     * Divisor from recorded time to bar height in pixels; at 200000, a value of 16_666_666 becomes
     * an 83-pixel bar.
     */
    private static int scale = 200000;
    /**
     * Row index into selectedProfiler.allProfilers. It can be -1 after UP on an empty list or when
     * indexOf misses.
     */
    private static int selection = 0;

    public static void onDebugMenuOpened() {
    }

    /**
     * Returns true for any of the four arrow keys, even when nothing changes, and false for every
     * other key.
     */
    public static boolean keyPressed(int key) {
        if (key == Keyboard.KEY_LEFT) {
            if (selectedProfiler.parent != null) {
                Debug.Profiler prev = selectedProfiler;
                set(selectedProfiler.parent);

                // Highlights the child just left, so LEFT then RIGHT returns to it; indexOf gives
                // -1 if it is not listed.
                selection = selectedProfiler.allProfilers.indexOf(prev);
            }
            return true;
        } else if (key == Keyboard.KEY_UP) {
            if (selection == 0) {
                selection = selectedProfiler.allProfilers.size() - 1;
            } else {
                selection--;
            }
            return true;
        } else if (key == Keyboard.KEY_DOWN) {
            if (selection >= selectedProfiler.allProfilers.size() - 1) {
                selection = 0;
            } else {
                selection++;
            }
            return true;
        } else if (key == Keyboard.KEY_RIGHT) {
            // The range check stops RIGHT from descending when selection is -1 or out of range.
            if (selection >= 0 && selection < selectedProfiler.allProfilers.size()) {
                set(selectedProfiler.allProfilers.get(selection));
                selection = 0;
            }
            return true;
        }
        return false;
    }

    private static void set(Debug.Profiler profiler) {
        selectedProfiler = profiler;
        // Only the selected history is cleared, since the base history still describes the same
        // profiler; pos is left where it is.
        resetFrametimes();
    }

    public static void render(FontRenderer fontRenderer) {
        // One sample per call, so each bar stands for one call of this method.
        frametimes[pos] = selectedProfiler.time;
        baseframetimes[pos] = Debug.baseProfiler.time;
        pos++;
        if (pos >= frametimes.length) {
            pos = 0;
        }
        int w = Display.getWidth();
        int h = Display.getHeight();
        GLRenderer.pushFrame();
        GLRenderer.projectionM4f().identity().ortho(0, w, h, 0, -1, 1);
        GLRenderer.viewM4f().identity();
        GLRenderer.modelM4f().identity();

        GLRenderer.setShader(Shaders.COLOR);

        GLRenderer.disableState(State.DEPTH_TEST);
        GLRenderer.disableState(State.CULL_FACE);
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        TessellatorGeneral t = GLRenderer.getTessellator();

        int x;
        int y;

        x = w - DebugRender.frametimes.length;
        y = h;

        if (DebugRender.selectedProfiler != Debug.baseProfiler) {
            // The right-aligned base graph is added only when the window is wider than both graphs
            // together (over 1024 pixels), so it never overlaps the graph drawn from x = 0.
            if (w > DebugRender.frametimes.length + DebugRender.baseframetimes.length) {
                drawFrameTimes(t, x, y, DebugRender.baseframetimes);
            }
            drawFrameTimes(t, 0, y, DebugRender.frametimes);
        } else {
            drawFrameTimes(t, 0, y, DebugRender.baseframetimes);
        }

        GLRenderer.disableState(State.BLEND);
        GLRenderer.setShader(Shaders.INTERFACE);

        GLRenderer.setColor4f(1, 1, 1, 1);

        int lineHeight = 8;

        x = DebugRender.frametimes.length;
        // Text starts right of the left graph at x = 512. At 2x scale each line is 16 pixels, so
        // (children + 1) lines end at the bottom edge; for example, 3 children at h = 600 give y =
        // 536.
        y = h - (DebugRender.selectedProfiler.allProfilers.size() + 1) * lineHeight * 2;

        GLRenderer.modelM4f().translate(x, y, 0);
        x = 0;
        y = 0;

        // Applied after the translation, so the offsets below are in half-size units from that
        // origin, and the fps and avg lines sit above the header.
        GLRenderer.modelM4f().scale(2, 2, 2);

        int fps = Debug.getFps();
        if (fps >= 0) {
            fontRenderer.render("fps: " + fps, x, y - 2 * lineHeight).call();
        }
        fontRenderer.render("avg: " + DebugRender.getAvgTime(DebugRender.frametimes) / 1000.0 + " ms", x, y - lineHeight).call();
        fontRenderer.render(DebugRender.selectedProfiler.name + ": ", x, y).call();

        for (int i = 0; i < DebugRender.selectedProfiler.allProfilers.size(); i++) {
            Debug.Profiler profiler = DebugRender.selectedProfiler.allProfilers.get(i);
            int color = -1;
            if (i == selection) {
                color = 0xFF00FFFF;
            }
            fontRenderer.render(i + ": " + profiler.name, x, y + (i + 1) * lineHeight).setColor(color).call();
        }

        GLRenderer.popFrame();
    }


    /**
     * Drops each sample to thousandths before summing and ignores zero entries left by
     * resetFrametimes. It returns 1 rather than dividing by zero; for example, 16_666_666 and
     * 33_333_333 give (16666 + 33333) / 2 = 24999, shown as 24.999 ms.
     */
    private static long getAvgTime(long[] frametimes) {
        long avg = 0;
        int count = 0;
        for (int i = 0; i < frametimes.length; i++) {
            long time = frametimes[i];
            if (time > 0) {
                avg += frametimes[i] / 1000;
                count++;
            }
        }
        if (count == 0) {
            return 1;
        }
        avg /= count;
        return avg;
    }

    private static void drawFrameTimes(TessellatorGeneral tessellator, int x, int y, long[] frametimes) {
        int h1 = 16_666_666 / scale;
        int h2 = 33_333_333 / scale;
        tessellator.startDrawingQuads();
        tessellator.setColor4i(0, 0, 0, 127);
        drawRectangle(tessellator, x, y - h2, frametimes.length, h2);
        drawRectangle(tessellator, x, y - h1, frametimes.length, h1);
        tessellator.setColorOpaque1i(0xFFFFFF);
        for (int i = 0; i < frametimes.length; i++) {
            // The mask gives each sample's age in the ring. The oldest entry, at pos, gets 0 and
            // stays black; the newest, at pos - 1, gets 511/512, which squared is about 0.996, so
            // b = 254.
            float brightness = (float) (i - pos & frametimes.length - 1) / frametimes.length;
            brightness *= brightness;
            int b = MathHelper.clamp((int) (brightness * 255), 0, 0xFF);
            tessellator.setColorOpaque1i(b << 16 | b << 8 | b);

            int time = (int) (frametimes[i] / scale);
            // Bars grow upward from baseline y, because the projection puts y = 0 at the top.
            drawRectangle(tessellator, x + i, y - time, 1, time);
        }
        int tickLagHeight = (int) (50000000 / (double) scale);
        tessellator.setColorOpaque1i(0xFF0000);
        drawRectangle(tessellator, x, y - tickLagHeight, frametimes.length, 1);
        if (GameSettings.CUSTOM_FPS_LIMIT.value > 0 || GameSettings.ENABLE_VSYNC.value) {
            tessellator.setColorOpaque1i(0x00FF00);
            int fps;
            if (GameSettings.ENABLE_VSYNC.value) {
                fps = Minecraft.getMinecraft().gameWindow.getFrequency();
            } else {
                fps = GameSettings.CUSTOM_FPS_LIMIT.value;
            }
            int frameLagHeight = (int) ((1000d / fps) * 1000d * 1000d / scale);
            drawRectangle(tessellator, x, y - frameLagHeight, frametimes.length, 1);
        }

        tessellator.draw();
    }

    /**
     * Emits one quad spanning w to the right and h downward, inside the batch opened by
     * drawFrameTimes.
     */
    private static void drawRectangle(TessellatorGeneral tessellator, int x, int y, int w, int h) {
        tessellator.addVertex(x, y, 0);
        tessellator.addVertex(x + w, y, 0);
        tessellator.addVertex(x + w, y + h, 0);
        tessellator.addVertex(x, y + h, 0);
    }

    private static void resetFrametimes() {
        for (int i = 0; i < frametimes.length; i++) {
            frametimes[i] = 0;
        }
    }

    public static void dontRender() {

    }
}
