// Engine stand-in: build-wide constants and the hook core code uses to read client state.
package net.minecraft.core;

import net.minecraft.client.Minecraft;

public final class Global {
	public static final String VERSION = "1.0";
	public static final boolean DEBUG_MODE = false;
	public static Accessor accessor = () -> Minecraft.getMinecraft() != null && Minecraft.getMinecraft().fullbright;

	private Global() {}

	public interface Accessor {
		boolean isFullbrightEnabled();
	}
}
