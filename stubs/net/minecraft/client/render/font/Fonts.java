// Engine stand-in: the fonts of the game, instances of the font classes.
package net.minecraft.client.render.font;

public class Fonts {
	public static final Font DEFAULT = new FontDefault("default");
	/** Fallback for chars the chosen font cannot draw; pages indexed by char code. */
	public static final Font UNICODE = new FontFile("unicode", "/assets/minecraft/textures/gui/font/unicode/unicode_%02X.png", "/assets/minecraft/textures/gui/font/unicode/glyph_sizes.bin");
	public static final Font MONOSPACE = new FontMonospace("monospace");
}
