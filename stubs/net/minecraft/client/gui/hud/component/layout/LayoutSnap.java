// Engine stand-in: a layout that puts a component's anchor on an anchor of another component.
package net.minecraft.client.gui.hud.component.layout;

import net.minecraft.client.gui.hud.component.ComponentAnchor;
import net.minecraft.client.gui.hud.component.HudComponentMovable;

public class LayoutSnap extends Layout {
	private final HudComponentMovable parent;
	private final ComponentAnchor parentAnchor;
	private final ComponentAnchor anchor;

	public LayoutSnap(HudComponentMovable parent, ComponentAnchor parentAnchor, ComponentAnchor anchor) {
		this.parent = parent;
		this.parentAnchor = parentAnchor;
		this.anchor = anchor;
	}

	public ComponentAnchor getAnchor() {
		return this.anchor;
	}

	@Override
	public int getComponentX(HudComponentMovable component, int xSizeScreen) {
		return this.parent.getLayout().getComponentX(this.parent, xSizeScreen) + this.parent.getAnchorX(this.parentAnchor) - component.getAnchorX(this.anchor);
	}

	@Override
	public int getComponentY(HudComponentMovable component, int ySizeScreen) {
		return this.parent.getLayout().getComponentY(this.parent, ySizeScreen) + this.parent.getAnchorY(this.parentAnchor) - component.getAnchorY(this.anchor);
	}
}
