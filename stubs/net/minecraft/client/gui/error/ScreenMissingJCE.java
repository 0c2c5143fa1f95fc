// Engine stand-in: the warning that the unlimited strength cryptography policy is missing, with a button to go on
// to the next screen anyway and one back.
package net.minecraft.client.gui.error;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.NotNull;

public class ScreenMissingJCE extends Screen {
	private final Screen next;

	public ScreenMissingJCE(Screen parent, Screen next) {
		super(parent);
		this.next = next;
	}

	@Override
	public void init() {
		I18n i18n = I18n.getInstance();
		this.buttons.add(new ButtonElement(0, this.width / 2 - 100, this.height / 2 + 24, i18n.translateKey("gui.missing_jce.button.continue")));
		this.buttons.add(new ButtonElement(1, this.width / 2 - 100, this.height / 2 + 48, i18n.translateKey("gui.missing_jce.button.back")));
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		this.mc.displayScreen(button.id == 0 ? this.next : this.parentScreen);
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		this.renderBackground();
		I18n i18n = I18n.getInstance();
		this.drawStringCenteredShadow(this.fontRenderer, i18n.translateKey("gui.missing_jce.label.title"), this.width / 2, this.height / 2 - 30, 0xFF5555);
		this.drawStringCenteredShadow(this.fontRenderer, i18n.translateKey("gui.missing_jce.label.description"), this.width / 2, this.height / 2 - 10, 0xFFFFFF);
		super.render(mx, my, partialTick);
	}
}
