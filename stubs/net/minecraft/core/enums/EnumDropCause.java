// Engine stand-in: why a block drops its items.
package net.minecraft.core.enums;

public enum EnumDropCause {
	WORLD, PROPER_TOOL, IMPROPER_TOOL, SILK_TOUCH, PICK_BLOCK, EXPLOSION
}
