// Engine stand-in: an option with a few values (an enum, a whole number range, the font), cycled
// forward by a left click and back by a right click.
package net.minecraft.client.gui.options.components;

import java.util.function.IntConsumer;

import net.minecraft.client.option.Option;
import net.minecraft.client.option.OptionInteger;

public class CycleOptionComponent extends OptionComponent<Option<?>> {
	private final IntConsumer cycle;

	public CycleOptionComponent(Option<?> option, IntConsumer cycle) {
		super(option);
		this.cycle = cycle;
	}

	public static CycleOptionComponent ofInteger(OptionInteger option) {
		return new CycleOptionComponent(option, step -> option.set(option.min + Math.floorMod(option.value - option.min + step, option.size() - option.min + 1)));
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if ((button == 0 || button == 1) && this.clickControl(width, relativeMouseX, relativeMouseY)) this.cycle.accept(button == 0 ? 1 : -1);
	}
}
