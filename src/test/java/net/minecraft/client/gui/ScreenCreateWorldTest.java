/*
 * Creates a world through the title, world select, create and world settings screens with clicks
 * and typing, then checks its save folder, seed, world type and gamemode. A second test checks
 * that a text field given null reads and draws as empty.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.type.WorldTypes;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.io.File;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ScreenCreateWorldTest {
	@Test
	void createStartsTheWorldOnceWithNameSeedTypeAndGamemode() {
		Minecraft mc = title();
		click(button("gui.main_menu.button.singleplayer"));
		click(button("gui.select_world.button.create_new_world"));
		Screen create = mc.currentScreen;
		int x = create.width / 2 - 90;
		// The clicks at y 65 and y 105 focus the name and seed fields, so the typed text goes into
		// them.
		click(x, 65);
		type("Create Test");
		click(x, 105);
		type("pebble");
		click(create.buttons.get(2)); // gamemode: survival -> creative
		click(button("gui.create_world.button.world_settings"));
		click(mc.currentScreen.buttons.get(0)); // world type: b173 -> hell
		click(button("gui.world_settings.button.done"));
		assertSame(create, mc.currentScreen);
		key(Keyboard.KEY_RETURN, '\r');
		create.keyPressed('\r', Keyboard.KEY_RETURN, 0, 0); // a second Enter starts nothing more
		frames(1);

		World world = mc.currentWorld;
		assertNull(mc.currentScreen);
		assertNotNull(mc.thePlayer);
		File saves = new File(mc.getMinecraftDir(), "saves");
		assertEquals(new File(saves, "Create Test"), world.saveDir);
		// Only one save folder starts with the name, so the repeated Enter created no second
		// world.
		assertEquals(1, saves.list((d, n) -> n.startsWith("Create Test")).length);
		assertTrue(new File(world.saveDir, "level.dat").isFile());
		// A text seed becomes its String.hashCode, so the same word always gives the same seed.
		assertEquals("pebble".hashCode(), world.getRandomSeed());
		assertSame(WorldTypes.OVERWORLD_HELL, world.getWorldType());
		assertSame(Gamemodes.CREATIVE, mc.thePlayer.getGamemode());
		title();
	}

	@Test
	void aFieldGivenNoTextDrawsEmpty() {
		Minecraft mc = title();
		TextFieldElement field = new TextFieldElement(mc.currentScreen, mc.font, 0, 0, 100, 20, "seed", "");
		field.setText(null);
		assertEquals("", field.getText());
		assertDoesNotThrow(field::drawTextBox);
	}
}
