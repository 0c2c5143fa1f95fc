// Engine stand-in: a layout that puts a component's anchor at a fixed fraction of the screen, plus a pixel offset.
package net.minecraft.client.gui.hud.component.layout;

import net.minecraft.client.gui.hud.component.ComponentAnchor;
import net.minecraft.client.gui.hud.component.HudComponentMovable;

public class LayoutAbsolute extends Layout {
	private final float x, y;
	private final int xOffset, yOffset;
	private final ComponentAnchor anchor;

	public LayoutAbsolute(float x, float y, int xOffset, int yOffset, ComponentAnchor anchor) {
		this.x = x;
		this.y = y;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.anchor = anchor;
	}

	/** The anchor of the screen and of the component coincide, e.g. TOP_RIGHT puts it in the top right corner. */
	public LayoutAbsolute(ComponentAnchor anchor) {
		this(anchor.xPosition, anchor.yPosition, 0, 0, anchor);
	}

	public ComponentAnchor getAnchor() {
		return this.anchor;
	}

	@Override
	public int getComponentX(HudComponentMovable component, int xSizeScreen) {
		return Math.round(this.x * xSizeScreen) + this.xOffset - component.getAnchorX(this.anchor);
	}

	@Override
	public int getComponentY(HudComponentMovable component, int ySizeScreen) {
		return Math.round(this.y * ySizeScreen) + this.yOffset - component.getAnchorY(this.anchor);
	}
}
