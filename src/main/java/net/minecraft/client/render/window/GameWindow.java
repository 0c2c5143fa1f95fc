/*
 * Declares the window operations the client relies on: setup at a given size, fullscreen and vsync
 * control, the per-frame update, close checks, sizes in screen coordinates and pixels, focus,
 * cursor shape, the native handle and release.
 */
package net.minecraft.client.render.window;

import net.minecraft.client.Minecraft;

public interface GameWindow {
    void init(Minecraft mc, int width, int height);
    void toggleFullscreen();
    void updateWindowState();

    int getFrequency();

    void update();

    boolean shouldClose();

    int getWidthScreenCoords();
    int getHeightScreenCoords();

    int getWidthPixels();
    int getHeightPixels();

    boolean isFocused();

    boolean wasResized();

    void setVsync(boolean vsync);

    void setCursorShape(CursorShape shape);
    void setWindowSize(int width, int height);

    CursorShape getCursorShape();

    long getHandle();
    void free();
}
