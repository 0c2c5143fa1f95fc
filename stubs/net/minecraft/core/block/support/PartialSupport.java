// Engine stand-in: part of a face (the centre, or a side face shifted up or down) gives support.
package net.minecraft.core.block.support;

public class PartialSupport implements ISupport {
	public static final PartialSupport INSTANCE = new PartialSupport();
	private static final PartialSupport CENTER = new PartialSupport(), UP = new PartialSupport(), DOWN = new PartialSupport();

	public PartialSupport center() {
		return CENTER;
	}

	public PartialSupport up() {
		return UP;
	}

	public PartialSupport down() {
		return DOWN;
	}
}
