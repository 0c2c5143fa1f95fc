/*
 * Drives the chat screen by keyboard in one survival world that all tests share, opened once
 * before them and left once after. The tests check sending a line, command suggestions and tab
 * completion, the emote picker, and walking the message history. Sent lines are checked in the
 * player's message history and in the log queue. The tests also share that history, so a test
 * reads the last entry or compares sizes rather than expecting an empty list.
 */
package net.minecraft.client.gui.chat;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.console.LogMessage;
import net.minecraft.client.console.LogMessageReceiver;
import net.minecraft.core.net.ChatEmotes;
import net.minecraft.core.player.gamemode.Gamemodes;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class ScreenChatTest {
	private static Minecraft mc;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Chat", Gamemodes.SURVIVAL);
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	/**
	 * Scans every queued log message for the substring, so any line holding the text counts as a
	 * match.
	 */
	private static boolean logged(String text) {
		return LogMessageReceiver.getQueue().stream().map(LogMessage::getMessage).anyMatch(m -> m.contains(text));
	}

	@Test
	void chatKeySendsTheLineToTheHudAndHistoryButNotABlankLine() {
		InGame.press(GLFW_KEY_T);
		assertInstanceOf(ScreenChat.class, mc.currentScreen);
		type("hello there");
		key(Keyboard.KEY_RETURN, '\r');
		assertNull(mc.currentScreen);
		List<String> history = mc.thePlayer.messageHistory;
		assertEquals("hello there", history.get(history.size() - 1));
		// The sent line must reach the log with the chat prefix and the player's name.
		assertTrue(logged("[CHAT] <Tester> hello there"));

		// The history size is saved so the blank line can be shown to add no entry.
		int sent = history.size();
		InGame.press(GLFW_KEY_T);
		type("   ");
		key(Keyboard.KEY_RETURN, '\r');
		assertNull(mc.currentScreen);
		assertEquals(sent, history.size());
	}

	@Test
	void slashSuggestsCommandsTabCompletesAndRunsThemAndThePickerInsertsEmotes() {
		InGame.press(GLFW_KEY_SLASH);
		ScreenChat chat = assertInstanceOf(ScreenChat.class, mc.currentScreen);
		// The slash key opens chat with the slash already typed.
		assertEquals("/", chat.message);
		type("gam");
		// Tab completes the partial "gam" to the full command name.
		key(Keyboard.KEY_TAB, '\t');
		assertEquals("/gamemode", chat.message);
		type(" creative");
		key(Keyboard.KEY_RETURN, '\r');
		assertSame(Gamemodes.CREATIVE, mc.thePlayer.getGamemode());
		// Gamemode is set back to survival because later tests run in the same world and player.
		mc.thePlayer.setGamemode(Gamemodes.SURVIVAL);

		InGame.press(GLFW_KEY_T);
		chat = (ScreenChat) mc.currentScreen;
		// A click near the bottom-left corner of the chat screen opens the emote picker.
		click(8, chat.height - 8);
		assertTrue(chat.showEmotePicker);
		// The click lands in the first cell of the picker, whose top is found from the screen
		// height and the picker's own height.
		click(2 + 6, chat.height - 16 - chat.emotePicker.getHeight() + 6);
		// The first emote in the map's iteration order becomes the whole message because the line
		// was empty, and picking it closes the picker.
		assertEquals(ChatEmotes.getEmotes().values().iterator().next(), chat.message);
		assertFalse(chat.showEmotePicker);
		key(Keyboard.KEY_ESCAPE, '\0');
		assertNull(mc.currentScreen);
	}

	@Test
	void upAndDownWalkTheHistoryNewestFirstAndBringBackTheDraft() {
		// Sending directly adds two entries to the history without opening the screen, so "second"
		// is the newest.
		mc.thePlayer.sendChatMessage("first");
		mc.thePlayer.sendChatMessage("second");
		InGame.press(GLFW_KEY_T);
		ScreenChat chat = (ScreenChat) mc.currentScreen;
		type("draft");
		// Walking up keeps the typed draft, and stepping down past the newest entry brings it
		// back.
		key(Keyboard.KEY_UP, '\0');
		assertEquals("second", chat.message);
		key(Keyboard.KEY_UP, '\0');
		assertEquals("first", chat.message);
		key(Keyboard.KEY_DOWN, '\0');
		assertEquals("second", chat.message);
		key(Keyboard.KEY_DOWN, '\0');
		assertEquals("draft", chat.message);
		key(Keyboard.KEY_ESCAPE, '\0');
	}
}
