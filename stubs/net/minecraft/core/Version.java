// Engine stand-in: facts about this build.
package net.minecraft.core;

public final class Version {
	public static final BuildChannel BUILD_CHANNEL = BuildChannel.RELEASE;

	private Version() {}
}
