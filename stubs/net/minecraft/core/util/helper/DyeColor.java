// Engine stand-in: the sixteen dye colours; the dye item's metadata is the reversed order.
package net.minecraft.core.util.helper;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	public final int itemMeta = 15 - ordinal();
}
