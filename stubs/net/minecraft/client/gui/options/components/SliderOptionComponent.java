// Engine stand-in: a number option edited by dragging a knob along the control.
package net.minecraft.client.gui.options.components;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.option.Option;
import net.minecraft.client.option.OptionFloat;
import net.minecraft.client.option.OptionInteger;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;

public class SliderOptionComponent extends OptionComponent<Option<?>> {
	private final DoubleSupplier getter;
	private final DoubleConsumer setter;
	private boolean dragging;

	public SliderOptionComponent(Option<?> option, DoubleSupplier getter, DoubleConsumer setter) {
		super(option);
		this.getter = getter;
		this.setter = setter;
	}

	public static SliderOptionComponent of(OptionFloat option) {
		return new SliderOptionComponent(option, option::getSliderValue, option::setSliderValue);
	}

	public static SliderOptionComponent of(OptionInteger option) {
		return new SliderOptionComponent(option, () -> (double) (option.value - option.min) / (option.size() - option.min),
			v -> option.set(option.min + (int) Math.round(v * (option.size() - option.min))));
	}

	@Override
	public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		super.render(screen, x, y, width, relativeMouseX, relativeMouseY);
		int knobX = this.control.xPosition + (int) (this.getter.getAsDouble() * (this.control.width - 8));
		screen.drawGuiIcon(knobX, this.control.yPosition, 8, 20, TextureRegistry.getTexture("minecraft:gui/widgets/button/slider_knob"));
	}

	private void moveTo(int mouseX) {
		this.setter.accept(Math.max(0.0, Math.min(1.0, (mouseX - this.control.xPosition - 4) / (double) (this.control.width - 8))));
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if (button == 0 && this.clickControl(width, relativeMouseX, relativeMouseY)) {
			this.dragging = true;
			this.moveTo(x + relativeMouseX);
		}
	}

	@Override
	public void onMouseMove(int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if (this.dragging) this.moveTo(x + relativeMouseX);
	}

	@Override
	public void onMouseRelease(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		this.dragging = false;
	}

	@Override
	public void onClose() {
		this.dragging = false;
	}
}
