// Engine stand-in: a HUD component: its size, and the layout that places it on the screen.
package net.minecraft.client.gui.hud.component;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.component.layout.Layout;

public abstract class HudComponentMovable {
	protected final Minecraft mc = Minecraft.getMinecraft();
	private final String key;
	private final int xSize, ySize;
	protected Layout layout;

	public HudComponentMovable(String key, int xSize, int ySize, Layout layout) {
		this.key = key;
		this.xSize = xSize;
		this.ySize = ySize;
		this.layout = layout;
	}

	public String getKey() {
		return this.key;
	}

	public Layout getLayout() {
		return this.layout;
	}

	public int getXSize() {
		return this.xSize;
	}

	public int getYSize() {
		return this.ySize;
	}

	/** The anchor's offset from the component's left edge. */
	public int getAnchorX(ComponentAnchor anchor) {
		return (int) (anchor.xPosition * this.xSize);
	}

	/** The anchor's offset from the component's top edge. */
	public int getAnchorY(ComponentAnchor anchor) {
		return (int) (anchor.yPosition * this.ySize);
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isEnabled() {
		return true;
	}

	public abstract void render(HudIngame hud, int xSizeScreen, int ySizeScreen, float partialTick);

	public abstract void renderPreview(Gui gui, Layout layout, int xSizeScreen, int ySizeScreen);
}
