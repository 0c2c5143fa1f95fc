// Engine stand-in: the nine points of a rectangle (a HUD component or the screen) that layouts line up.
package net.minecraft.client.gui.hud.component;

public enum ComponentAnchor {
	TOP_LEFT(0.0F, 0.0F),
	TOP_CENTER(0.5F, 0.0F),
	TOP_RIGHT(1.0F, 0.0F),
	CENTER_LEFT(0.0F, 0.5F),
	CENTER(0.5F, 0.5F),
	CENTER_RIGHT(1.0F, 0.5F),
	BOTTOM_LEFT(0.0F, 1.0F),
	BOTTOM_CENTER(0.5F, 1.0F),
	BOTTOM_RIGHT(1.0F, 1.0F);

	/** Fraction of the width (0 left, 1 right) and of the height (0 top, 1 bottom). */
	public final float xPosition, yPosition;

	ComponentAnchor(float xPosition, float yPosition) {
		this.xPosition = xPosition;
		this.yPosition = yPosition;
	}
}
