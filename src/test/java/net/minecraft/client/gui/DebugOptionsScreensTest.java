/*
 * Reaches the options' subscreens through the clicks a player makes, starting from the pause menu
 * of one survival world entered with developer mode on. The tests cover the sound test's event
 * stepping, playback with typed volume and pitch, stop and reload, and the texture viewer's arrow
 * keys, toggles and mipmap slider. They also check that choosing no controller clears the stored
 * one in options.txt. Each test closes its screen afterwards.
 */
package net.minecraft.client.gui;

import net.minecraft.client.GLAllocation;
import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.modelviewer.elements.ListenerTextFieldElement;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.sound.SoundEngine;
import net.minecraft.client.sound.SoundEvent;
import net.minecraft.client.sound.SoundRepository;
import net.minecraft.core.player.gamemode.Gamemodes;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import paulscode.sound.SoundSystem;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

/** The screens the options open: the sound test and texture viewer of the Debug page, the controller setup of Controls. */
class DebugOptionsScreensTest {
	private static Minecraft mc;

	@BeforeAll
	static void enter() {
		// Set before entering, so the options show the developer page that makes up the seven
		// pages open counts on.
		GameSettings.DEVELOPER_MODE.value = true;
		mc = InGame.enter("Debug screens", Gamemodes.SURVIVAL);
	}

	@AfterAll
	static void leave() {
		GameSettings.DEVELOPER_MODE.value = false;
		InGame.leave();
	}

	@AfterEach
	void close() {
		// Closing any leftover screen lets the next test open the pause menu with Escape.
		mc.displayScreen(null);
	}

	/** Pause, Options, then the page (of seven in developer mode) and the button of its row. */
	private static Screen open(int page, int row) {
		InGame.press(GLFW_KEY_ESCAPE);
		click(button("gui.pause.button.options"));
		ScreenOptions s = (ScreenOptions) mc.currentScreen;
		// The seven page rows are 20 pixels tall and centred between top and bottom; with top 40
		// and bottom 300, page 6 is clicked at y 40 + (260 - 140) / 2 + 120 + 10 = 230.
		click(10, s.top + (s.bottom - s.top - 20 * 7) / 2 + page * 20 + 10);
		// Rows of a page are 24 pixels apart, so row 1 is clicked at top + 36, the middle of the
		// second row.
		click(s.pagesListWidth + 16 + s.pageWidth - 8 - 20, s.top + row * 24 + 12);
		return mc.currentScreen;
	}

	/** Keys typed with the pointer over the field, as the screen hands keys to the field under the mouse. */
	private static void typeInto(Screen screen, ListenerTextFieldElement field, String text) {
		int x = field.xPosition + 5, y = field.yPosition + 5;
		// Five backspaces empty a field holding up to five characters, so the typed value replaces
		// it.
		for (int i = 0; i < 5; i++) screen.keyPressed('\b', Keyboard.KEY_BACK, x, y);
		for (char c : text.toCharArray()) screen.keyPressed(c, Keyboard.KEY_NONE, x, y);
	}

	@Test
	void soundTestWalksTheEventsAndPlaysTheChosenOneWithTheTypedVolumeAndPitch() {
		ScreenSoundTest test = assertInstanceOf(ScreenSoundTest.class, open(6, 0));
		List<SoundEvent> events = SoundRepository.SOUNDS.getAllEvents();
		for (String id : new String[] { "random.click", "random.page", "mob.pig", "ambient.weather.rain" }) assertNotNull(SoundRepository.SOUNDS.getSoundEvent(id), id);
		click(button(">"));
		// One step right from the first event lands on index 1; two steps left from there wrap
		// past index 0 to the last event.
		assertSame(events.get(1), test.currentEntry);
		click(button("<"));
		click(button("<"));
		assertSame(events.get(events.size() - 1), test.currentEntry);

		List<ListenerTextFieldElement> fields = test.buttons.stream().filter(b -> b instanceof ListenerTextFieldElement).map(b -> (ListenerTextFieldElement) b).toList();
		typeInto(test, fields.get(0), "0.5");
		typeInto(test, fields.get(1), "1.5");
		click(button("gui.sound_test.button.play"));
		// The screen plays on the source named debug, whose volume and pitch show what the fields
		// passed.
		SoundSystem.Source played = SoundEngine.getSoundSystem().getSource("debug");
		assertEquals(0.5F, played.volume());
		assertEquals(1.5F, played.pitch());
		click(button("X"));
		assertNull(SoundEngine.getSoundSystem().getSource("debug"));

		SoundEngine engine = mc.sndManager;
		click(button("gui.sound_test.button.reload"));
		// Reload builds a new sound engine and sends the screen back to the first event.
		assertNotSame(engine, mc.sndManager);
		assertSame(events.get(0), test.currentEntry);
		key(Keyboard.KEY_ESCAPE, '\0');
		assertInstanceOf(ScreenOptions.class, mc.currentScreen);
	}

	@Test
	void textureViewerStepsTheTexturesWithMipSliderAndToggles() {
		ScreenTextureViewer viewer = assertInstanceOf(ScreenTextureViewer.class, open(6, 1));
		int count = GLAllocation.textureNames.size();
		key(Keyboard.KEY_RIGHT, '\0');
		assertEquals(1, viewer.texIndex);
		key(Keyboard.KEY_LEFT, '\0');
		key(Keyboard.KEY_LEFT, '\0');
		assertEquals(count - 1, viewer.texIndex);
		click(button("V"));
		assertFalse(viewer.drawCheckers);
		click(button("T"));
		assertFalse(viewer.drawText);

		viewer.texIndex = GLAllocation.textureNames.indexOf(mc.textureManager.blankTexture.id());
		frames(1);
		// The slider is expected off for the blank texture and on for the world atlas, and a frame
		// must pass after each index change for the screen to update it.
		assertFalse(viewer.mipmapSlider.enabled);
		viewer.texIndex = GLAllocation.textureNames.indexOf(TextureRegistry.worldAtlas.id());
		frames(1);
		assertTrue(viewer.mipmapSlider.enabled);
		SliderElement slider = viewer.mipmapSlider;
		// A click one pixel inside the right end pushes the slider to its maximum, which the label
		// shows as 4.
		click(slider.xPosition + slider.width - 1, slider.yPosition + 5);
		frames(1);
		assertEquals("Mipmap: 4", slider.displayString);
		click(button("gui.options.button.done"));
		assertNull(mc.currentScreen);
	}

	@Test
	void controllerSetupListsNoControllerAndSavesNone() throws Exception {
		ScreenControllerSetup setup = assertInstanceOf(ScreenControllerSetup.class, open(3, 0));
		ButtonElement choice = setup.buttons.get(0);
		assertEquals("gui.controller_setup.label.no_controller_selected", choice.displayString);
		// A stale value shows that choosing no controller overwrites it.
		GameSettings.SELECTED_CONTROLLER.value = "stale";
		click(choice);
		assertNull(mc.controllerInput);
		assertEquals("", GameSettings.SELECTED_CONTROLLER.value);
		// The choice is written to options.txt at once, as an empty selected_controller line.
		assertTrue(Files.readString(new File(mc.getMinecraftDir(), "options.txt").toPath()).contains("selected_controller:\n"));
		click(button("gui.controller_setup.button.back"));
		assertInstanceOf(ScreenOptions.class, mc.currentScreen);
	}
}
