// Engine stand-in: a button with a knob that is dragged along it; sliderValue runs from 0 to 1.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;

public class SliderElement extends ButtonElement {
	public double sliderValue;
	public boolean dragging;

	public SliderElement(int id, int x, int y, int width, int height, String text, double value) {
		super(id, x, y, width, height, text);
		this.sliderValue = value;
	}

	private void moveTo(int mouseX) {
		this.sliderValue = Math.max(0.0, Math.min(1.0, (mouseX - (this.xPosition + 4)) / (double) (this.width - 8)));
	}

	/** Called on every draw: follows the mouse while dragged, then draws the knob. */
	@Override
	public void mouseDragged(Minecraft mc, int mouseX, int mouseY) {
		if (this.dragging) this.moveTo(mouseX);
		this.drawGuiIcon(this.xPosition + (int) (this.sliderValue * (this.width - 8)), this.yPosition, 8, this.height,
			TextureRegistry.getTexture("minecraft:gui/widgets/button/slider_knob"));
	}

	@Override
	public boolean mouseClicked(Minecraft mc, int mouseX, int mouseY) {
		if (!super.mouseClicked(mc, mouseX, mouseY)) return false;
		this.moveTo(mouseX);
		this.dragging = true;
		return true;
	}

	@Override
	public void mouseReleased(int mouseX, int mouseY) {
		this.dragging = false;
	}
}
