// Engine stand-in: the credits screen: its title and a button back.
package net.minecraft.client.gui;

import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.NotNull;

public class ScreenCredits extends Screen {
	public ScreenCredits(Screen parent) {
		super(parent);
	}

	@Override
	public void init() {
		this.buttons.add(new ButtonElement(0, this.width / 2 - 100, this.height - 28, I18n.getInstance().translateKey("gui.credits.button.back")));
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		if (button.id == 0) this.mc.displayScreen(this.parentScreen);
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		this.renderBackground();
		this.drawStringCenteredShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.credits.label.title"), this.width / 2, 20, 0xFFFFFF);
		super.render(mx, my, partialTick);
	}
}
