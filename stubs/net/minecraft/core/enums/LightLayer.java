// Engine stand-in: the two light layers of the world.
package net.minecraft.core.enums;

public enum LightLayer {
	Sky, Block
}
