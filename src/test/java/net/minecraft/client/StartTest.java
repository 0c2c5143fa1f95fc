/*
 * Checks that the shared client opens on the title screen with a singleplayer button, and that
 * Quit Game clears the running flag.
 */
package net.minecraft.client;

import net.minecraft.client.gui.ScreenMainMenu;
import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class StartTest {
	@Test
	void startsOnTitleScreenAndQuitEnds() {
		Minecraft mc = game();
		frames(2);
		assertInstanceOf(ScreenMainMenu.class, mc.currentScreen);
		button("gui.main_menu.button.singleplayer");
		click(button("gui.main_menu.button.quit_game"));
		assertFalse(running());
		// Set back so later tests can keep looping.
		mc.running = true;
	}
}
