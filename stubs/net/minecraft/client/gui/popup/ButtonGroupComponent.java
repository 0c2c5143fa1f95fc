// Engine stand-in: a row of popup buttons; a click closes the popup with the button's status code, which is also the output.
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.ButtonElement;

public class ButtonGroupComponent extends InteractivePopupComponent<Integer> {
	private final ButtonElement[] buttons;
	private final int[] statusCodes;
	private int clicked = -1;

	public ButtonGroupComponent(int width, String[] labels, int[] statusCodes, boolean[] enabled) {
		super(width);
		this.statusCodes = statusCodes;
		this.buttons = new ButtonElement[labels.length];
		int w = (width - (labels.length - 1) * 4) / Math.max(1, labels.length);
		for (int i = 0; i < labels.length; i++) {
			this.buttons[i] = new ButtonElement(i, 0, 0, w, 20, labels[i]);
			this.buttons[i].enabled = enabled[i];
		}
	}

	@Override
	public Integer getOutput() {
		return this.clicked;
	}

	@Override
	public int getHeight() {
		return 20;
	}

	@Override
	public void render(int x, int y, int mouseX, int mouseY) {
		for (int i = 0; i < this.buttons.length; i++) {
			this.buttons[i].xPosition = x + i * (this.buttons[i].width + 4);
			this.buttons[i].yPosition = y;
			this.buttons[i].drawButton(this.mc, mouseX, mouseY);
		}
	}

	@Override
	public void onClick(int x, int y, int button) {
		if (button != 0) return;
		for (ButtonElement b : this.buttons) {
			if (b.mouseClicked(this.mc, x, y)) {
				this.clicked = this.statusCodes[b.id];
				this.mc.sndManager.playSound("random.click", net.minecraft.core.sound.SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
				getParent().close(this.clicked);
				return;
			}
		}
	}
}
