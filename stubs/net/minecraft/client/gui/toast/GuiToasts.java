// Engine stand-in: the toast notifications in the screen corner; the game raises none here, so nothing is drawn.
package net.minecraft.client.gui.toast;

public class GuiToasts {
	public void render(float partialTick) {
	}
}
