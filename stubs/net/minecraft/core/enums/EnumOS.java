// Engine stand-in: the operating systems the client tells apart.
package net.minecraft.core.enums;

public enum EnumOS {
	linux, solaris, windows, macos, unknown
}
