// Engine stand-in: one element of a popup, stacked top to bottom by PopupScreen; x/y given to the handlers are screen coordinates.
package net.minecraft.client.gui.popup;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public abstract class PopupComponent extends Gui {
	protected final Minecraft mc = Minecraft.getMinecraft();
	private final int width;
	private PopupScreen parent;

	public PopupComponent(int width) {
		this.width = width;
	}

	public int getWidth() {
		return this.width;
	}

	public abstract int getHeight();

	public void setParent(PopupScreen parent) {
		this.parent = parent;
	}

	public PopupScreen getParent() {
		return this.parent;
	}

	public void tick() {
	}

	public abstract void render(int x, int y, int mouseX, int mouseY);

	public void onKeyDown(int key, char c) {
	}

	public void onClick(int x, int y, int button) {
	}

	public void mouseMovedOrUp(int x, int y, int button) {
	}
}
