// Engine stand-in: the mouse cursor shapes a screen may ask for.
package net.minecraft.client.render.window;

public enum CursorShape {
	ARROW,
	I_BEAM,
	CROSSHAIR,
	HAND,
	HORIZONTAL_RESIZE,
	VERTICAL_RESIZE
}
