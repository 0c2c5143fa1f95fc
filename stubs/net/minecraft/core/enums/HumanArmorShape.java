// Engine stand-in: armour slots of a human-shaped mob, in slot order (boots first, helmet last).
package net.minecraft.core.enums;

public enum HumanArmorShape {
	BOOTS, LEGS, CHEST, HEAD
}
