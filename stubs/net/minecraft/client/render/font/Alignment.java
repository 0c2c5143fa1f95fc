// Engine stand-in: horizontal alignment of wrapped text lines.
package net.minecraft.client.render.font;

public enum Alignment {
	LEFT,
	RIGHT,
	CENTERED
}
