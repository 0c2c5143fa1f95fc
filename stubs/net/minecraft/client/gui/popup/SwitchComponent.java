// Engine stand-in: a popup on/off button showing the on or off text; its output is the state.
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.core.sound.SoundCategory;

public class SwitchComponent extends InteractivePopupComponent<Boolean> {
	private final ButtonElement button;
	private final String onText, offText;
	private boolean state;

	public SwitchComponent(int width, boolean state, String onText, String offText) {
		super(width);
		this.state = state;
		this.onText = onText;
		this.offText = offText;
		this.button = new ButtonElement(0, 0, 0, width, 20, "");
	}

	@Override
	public Boolean getOutput() {
		return this.state;
	}

	@Override
	public int getHeight() {
		return 20;
	}

	@Override
	public void render(int x, int y, int mouseX, int mouseY) {
		this.button.xPosition = x;
		this.button.yPosition = y;
		this.button.displayString = this.state ? this.onText : this.offText;
		this.button.drawButton(this.mc, mouseX, mouseY);
	}

	@Override
	public void onClick(int x, int y, int button) {
		if (button == 0 && this.button.mouseClicked(this.mc, x, y)) {
			this.state = !this.state;
			this.mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
		}
	}
}
