// Engine stand-in: the world settings of a world to create: its type, cycled among the world types there are.
package net.minecraft.client.gui.worldsettings;

import java.util.List;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.world.settings.WorldConfiguration;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;

import org.jetbrains.annotations.NotNull;

public class ScreenWorldSettings extends Screen {
	private final WorldConfiguration configuration;
	private ButtonElement typeButton;

	public ScreenWorldSettings(Screen parent, WorldConfiguration configuration) {
		super(parent);
		this.configuration = configuration;
	}

	@Override
	public void init() {
		I18n i18n = I18n.getInstance();
		this.typeButton = this.add(new ButtonElement(0, this.width / 2 - 100, this.height / 4 + 24, ""));
		this.add(new ButtonElement(1, this.width / 2 - 100, this.height - 28, i18n.translateKey("gui.world_settings.button.done")));
		this.updateLabel();
	}

	private void updateLabel() {
		I18n i18n = I18n.getInstance();
		this.typeButton.displayString = i18n.translateKey("gui.world_settings.button.world_type") + ": " + i18n.translateKey(this.configuration.getWorldType().getLanguageKey());
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		if (button.id == 0) {
			List<WorldType> types = WorldTypes.ALL;
			this.configuration.setWorldType(types.get((types.indexOf(this.configuration.getWorldType()) + 1) % types.size()));
			this.updateLabel();
		} else {
			this.mc.displayScreen(this.parentScreen);
		}
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		this.renderBackground();
		this.drawStringCenteredShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.world_settings.label.title"), this.width / 2, 20, 0xFFFFFF);
		super.render(mx, my, partialTick);
	}
}
