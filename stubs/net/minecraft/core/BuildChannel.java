// Engine stand-in: release channels of a build.
package net.minecraft.core;

public enum BuildChannel {
	RELEASE, DEVELOPMENT
}
