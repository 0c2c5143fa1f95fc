// Engine stand-in: where a HUD component goes on a screen of a given size.
package net.minecraft.client.gui.hud.component.layout;

import net.minecraft.client.gui.hud.component.HudComponentMovable;

public abstract class Layout {
	/** The component's left edge on a screen xSizeScreen wide. */
	public abstract int getComponentX(HudComponentMovable component, int xSizeScreen);

	/** The component's top edge on a screen ySizeScreen high. */
	public abstract int getComponentY(HudComponentMovable component, int ySizeScreen);
}
