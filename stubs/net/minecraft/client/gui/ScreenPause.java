// Engine stand-in: the pause screen: back to the game, photo mode, options, statistics, and save and quit to the title.
package net.minecraft.client.gui;

import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.NotNull;

public class ScreenPause extends Screen {
	/** Set while photo mode cannot be used; the title screen clears it. */
	public static boolean photoModeDisabled = false;

	@Override
	public void init() {
		I18n i18n = I18n.getInstance();
		int y = this.height / 4 + 24;
		this.buttons.add(new ButtonElement(0, this.width / 2 - 100, y, i18n.translateKey("gui.pause.button.back_to_game")));
		ButtonElement photo = new ButtonElement(1, this.width / 2 - 100, y + 24, 98, 20, i18n.translateKey("gui.pause.button.photo_mode"));
		photo.enabled = !photoModeDisabled;
		this.buttons.add(photo);
		this.buttons.add(new ButtonElement(2, this.width / 2 + 2, y + 24, 98, 20, i18n.translateKey("gui.pause.button.statistics")));
		this.buttons.add(new ButtonElement(3, this.width / 2 - 100, y + 48, i18n.translateKey("gui.pause.button.options")));
		this.buttons.add(new ButtonElement(4, this.width / 2 - 100, y + 96, i18n.translateKey(this.mc.isMultiplayerWorld() ? "gui.pause.button.disconnect" : "gui.pause.button.save_and_quit")));
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		switch (button.id) {
			case 0 -> this.mc.displayScreen(null);
			case 1 -> this.mc.displayScreen(new ScreenPhotoMode(this));
			case 2 -> this.mc.displayScreen(new ScreenStats(this, this.mc.statsCounter));
			case 3 -> this.mc.displayScreen(new ScreenOptions(this));
			case 4 -> {
				this.mc.changeWorld(null);
				this.mc.displayScreen(new ScreenMainMenu());
			}
		}
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		this.renderBackground();
		this.drawStringCenteredShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.pause.label.title"), this.width / 2, 40, 0xFFFFFF);
		super.render(mx, my, partialTick);
	}
}
