// Engine stand-in: a popup button "label: value" that steps through its values on each click; its output is the value index.
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;

public class ButtonComponent extends InteractivePopupComponent<Integer> {
	private final ButtonElement button;
	private final String labelKey;
	private final String[] valueKeys;
	private int value;

	public ButtonComponent(int width, String labelKey, String[] valueKeys, int value) {
		super(width);
		this.labelKey = labelKey;
		this.valueKeys = valueKeys;
		this.value = value;
		this.button = new ButtonElement(0, 0, 0, width, 20, "");
	}

	@Override
	public Integer getOutput() {
		return this.value;
	}

	@Override
	public int getHeight() {
		return 20;
	}

	@Override
	public void render(int x, int y, int mouseX, int mouseY) {
		I18n i18n = I18n.getInstance();
		this.button.xPosition = x;
		this.button.yPosition = y;
		this.button.displayString = i18n.translateKey(this.labelKey) + ": " + i18n.translateKey(this.valueKeys[this.value]);
		this.button.drawButton(this.mc, mouseX, mouseY);
	}

	@Override
	public void onClick(int x, int y, int button) {
		if (button == 0 && this.valueKeys.length > 0 && this.button.mouseClicked(this.mc, x, y)) {
			this.value = (this.value + 1) % this.valueKeys.length;
			this.mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
		}
	}
}
