// Engine stand-in: a whole face gives support.
package net.minecraft.core.block.support;

public class FullSupport implements ISupport {
	public static final FullSupport INSTANCE = new FullSupport();
}
