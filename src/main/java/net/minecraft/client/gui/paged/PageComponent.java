/*
 * Contract for the items stacked on a ScreenPaged page: the screen lays them out by getHeight and
 * passes each its own top-left corner, its width and the pointer relative to that corner.
 */
package net.minecraft.client.gui.paged;

import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.NotNull;

public interface PageComponent {
    default void init(@NotNull Minecraft mc) {};
    int getHeight();
    void render(@NotNull ScreenPaged screen, int x, int y, int width, int mouseX, int mouseY);
    default void tick(){};
    boolean onMouseClick(int button, int x, int y, int width, int mouseX, int mouseY);
    /**
     * ScreenPaged sends motion only to the component that took the last click, until a release.
     */
    boolean onMouseMove(int x, int y, int width, int mouseX, int mouseY);
    boolean onMouseRelease(int button, int x, int y, int width, int mouseX, int mouseY);
    void onKeyPress(int key, char keyChar);
    default void onClose() {}
    boolean matchesSearchTerm(String searchTerm);
}
