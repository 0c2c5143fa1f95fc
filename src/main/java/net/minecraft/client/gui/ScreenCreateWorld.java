/*
 * Collects a new world's name, seed, gamemode and cheat setting into one WorldConfiguration and
 * starts the world from it. syncConfig copies the two text fields into the configuration after
 * keystrokes and before any button acts; syncButtons goes the other way, refilling the fields and
 * the gamemode and cheats labels from the configuration. The world-settings button passes the same
 * configuration object to ScreenWorldSettings, and Create hands it to mc.createAndStartWorld,
 * guarded so that happens at most once.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.worldsettings.ScreenWorldSettings;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.settings.WorldConfiguration;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;

public class ScreenCreateWorld extends Screen {
	/**
	 * The order of this list is the cycle the gamemode button steps through.
	 */
	@NotNull
	public static final List<@NotNull Gamemode> GAMEMODES = new ArrayList<>();
	private TextFieldElement textboxWorldName;
	private TextFieldElement textboxSeed;
    private ButtonElement createWorldButton;
	private ButtonElement gamemodeButton;
	private ButtonElement cheatsButton;
	private ButtonElement worldSettingsButton;
	private ButtonElement buttonRandomWorldName;
	private ButtonElement buttonRandomSeed;
	/**
	 * Set on the first Create click so a second click cannot start another world.
	 */
	private boolean createClicked;
	/**
	 * Held for the screen's whole life and shared with the world-settings screen, so edits there
	 * and here land in one object.
	 */
	private final WorldConfiguration worldConfiguration = new WorldConfiguration();

	static {
		GAMEMODES.add(Gamemodes.SURVIVAL);
		GAMEMODES.add(Gamemodes.CREATIVE);
		GAMEMODES.add(Gamemodes.HARDCORE);
		GAMEMODES.add(Gamemodes.ADVENTURE);
	}

	public ScreenCreateWorld(Screen parentScreen) {
		super(parentScreen);
	}

	@Override
	public void tick() {
		textboxWorldName.updateCursorCounter();
		textboxSeed.updateCursorCounter();
	}

	@Override
	public void init() {
		I18n i18n = I18n.getInstance();
		// Key repeat stays on while the screen is open; removed switches it off again.
		Keyboard.enableRepeatEvents(true);
		// Clearing first keeps a repeated init from stacking duplicate buttons, and it keeps
		// Create at index 0, which the Enter shortcut relies on.
		this.buttons.clear();
		this.buttons.add(this.createWorldButton = new ButtonElement(0, width / 2 - 100, height / 4 + 104 + 12, i18n.translateKey("gui.create_world.button.create_new_world")));
		this.buttons.add(new ButtonElement(1, width / 2 - 100, height / 4 + 128 + 12, i18n.translateKey("gui.create_world.button.cancel")));
		this.textboxWorldName = new TextFieldElement(this, this.fontRenderer, width / 2 - 100, 60, 176, 20, "", i18n.translateKey("gui.create_world.label.new_world"));
		this.textboxWorldName.setMaxStringLength(32);
		// The seed field starts empty, with the configuration's numeric seed shown as its
		// placeholder text.
		this.textboxSeed = new TextFieldElement(this, this.fontRenderer, width / 2 - 100, 100, 176, 20, "", Long.toString(this.worldConfiguration.getNumericSeed()));
		this.buttons.add(this.gamemodeButton = new ButtonElement(2, width / 2 - 100, 124, 98, 20, ""));
		this.buttons.add(this.cheatsButton = new ButtonElement(3, width / 2 - 100 + 102, 124, 98, 20, ""));
		this.buttons.add(this.worldSettingsButton = new ButtonElement(4, width / 2 - 100, 148, i18n.translateKey("gui.create_world.button.world_settings")));
		this.buttons.add(this.buttonRandomWorldName = (new ButtonElement(5, width / 2 + 100 - 20, 60, 20, 20, ""))
				.setTextures("minecraft:gui/misc/button_random", "minecraft:gui/misc/button_random_highlighted", "minecraft:gui/misc/button_random"));
		this.buttons.add(this.buttonRandomSeed = (new ButtonElement(6, width / 2 + 100 - 20, 100, 20, 20, ""))
				.setTextures("minecraft:gui/misc/button_random", "minecraft:gui/misc/button_random_highlighted", "minecraft:gui/misc/button_random"));
		// Fills the new text fields from the configuration, so names and seeds typed before a
		// repeated init come back.
		this.syncButtons();
	}

	@Override
	public void removed() {
		Keyboard.enableRepeatEvents(false);
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		if (!button.enabled) {
            return;
        }
		// The on-screen keyboard types into the fields without keyPressed, so they are brought in here.
		this.syncConfig();
        if (button.id == 1) {
            this.mc.displayScreen(parentScreen);
        } else if (button.id == 0) {
			this.mc.displayScreen(null);
			if (this.createClicked) {
				return;
			}

			this.createClicked = true;
			mc.createAndStartWorld(worldConfiguration);
			mc.displayScreen(null);
		} else if (button == this.gamemodeButton) {
			// Steps to the next mode with wrap-around: survival, creative, hardcore, adventure,
			// then survival again. A mode not in the list gives index -1, so it lands on survival.
			// Cheats are then forced on for creative and off for the rest, replacing any earlier
			// toggle.
			this.worldConfiguration.setGamemode(GAMEMODES.get((GAMEMODES.indexOf(this.worldConfiguration.getGamemode()) + 1) % GAMEMODES.size()));
			this.worldConfiguration.setCheatsEnabled(this.worldConfiguration.getGamemode() == Gamemodes.CREATIVE);
			this.syncButtons();
		} else if (button == this.cheatsButton) {
			this.worldConfiguration.setCheatsEnabled(!this.worldConfiguration.getCheatsEnabled());
			this.syncButtons();
		} else if (button == this.worldSettingsButton) {
			this.mc.displayScreen(new ScreenWorldSettings(this, this.worldConfiguration));
		} else if (button == this.buttonRandomWorldName) {
			this.textboxWorldName.setText(I18n.getInstance().getCurrentLanguage().getRandomWorldName());
			this.syncConfig();
		} else if (button == this.buttonRandomSeed) {
			// A new numeric seed goes into the placeholder while the field is cleared; syncConfig
			// then stores the empty text as the string seed.
			this.worldConfiguration.regenNumericSeed();
			this.textboxSeed.setPlaceholder(Long.toString(this.worldConfiguration.getNumericSeed()));
			this.textboxSeed.setText("");
			this.syncConfig();
		}
    }

	private void syncButtons() {
		I18n i18n = I18n.getInstance();
		this.textboxWorldName.setText(this.worldConfiguration.getWorldName());
		this.textboxSeed.setText(this.worldConfiguration.getStringSeed());
		this.gamemodeButton.displayString = i18n.translateKeyAndFormat("gui.create_world.button.gamemode", i18n.translateKey(this.worldConfiguration.getGamemode().getLanguageKey() + ".name"));
		this.cheatsButton.displayString = i18n.translateKeyAndFormat("gui.create_world.button.cheats", i18n.translateKey(this.worldConfiguration.getCheatsEnabled() ? "gui.create_world.button.cheats.on" : "gui.create_world.button.cheats.off"));
	}

	private void syncConfig() {
		this.worldConfiguration.setWorldName(this.textboxWorldName.getText());
		this.worldConfiguration.setStringSeed(this.textboxSeed.getText());
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		// Backspace skips the base screen's handling and reaches only the focused text field.
		if (eventKey != Keyboard.KEY_BACK) {
			super.keyPressed(eventCharacter, eventKey, mx, my);
		}

		if (this.textboxWorldName.isFocused) {
			this.textboxWorldName.textboxKeyTyped(eventCharacter, eventKey);
			this.syncConfig();
		} else if (this.textboxSeed.isFocused) {
			this.textboxSeed.textboxKeyTyped(eventCharacter, eventKey);
			this.syncConfig();
		}

		// Enter triggers buttons.get(0), which is the Create button because init clears the list
		// and adds it first.
		if (eventCharacter == '\r') {
			this.buttonClicked(this.buttons.get(0));
        }
    }

	@Override
	public void mouseClicked(int mx, int my, int buttonNum) {
		super.mouseClicked(mx, my, buttonNum);
		this.textboxWorldName.mouseClicked(mx, my, buttonNum);
		this.textboxSeed.mouseClicked(mx, my, buttonNum);
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		I18n i18n = I18n.getInstance();
		this.renderBackground();
		this.drawStringCenteredShadow(this.fontRenderer, i18n.translateKey("gui.create_world.label.title"), width / 2, 20, 16777215);
		this.drawStringShadow(this.fontRenderer, i18n.translateKey("gui.create_world.label.world_name"), width / 2 - 100, 47, 10526880);
		this.drawStringShadow(this.fontRenderer, i18n.translateKey("gui.create_world.label.seed"), width / 2 - 100, 88, 10526880);
		this.textboxWorldName.drawTextBox();
		this.textboxWorldName.updateCursor(mc, mx, my);
		this.textboxSeed.drawTextBox();
		this.textboxSeed.updateCursor(mc, mx, my);
		super.render(mx, my, partialTick);
	}

    @Override
	public void selectNextField() {
		if (this.textboxWorldName.isFocused) {
			this.textboxWorldName.setFocused(false);
			this.textboxSeed.setFocused(true);
		} else {
			this.textboxWorldName.setFocused(true);
			this.textboxSeed.setFocused(false);
		}
    }
}
