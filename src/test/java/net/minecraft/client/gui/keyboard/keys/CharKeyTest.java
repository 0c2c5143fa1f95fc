/*
 * Checks that the on-screen keyboard, forced on by a setting, types into a world-creation text
 * field, the chat line and the label editor. typeOn finds each key on the default layout, a char
 * key by the lowercase character of its first group and collection and any other key by its action
 * or modifier name. It then clicks the key's centre on the keyboard, which is centred horizontally
 * and drawn at the bottom of the screen. The finally block turns the setting off and leaves the
 * world.
 */
package net.minecraft.client.gui.keyboard.keys;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.TextFieldElement;
import net.minecraft.client.gui.chat.ScreenChat;
import net.minecraft.client.gui.keyboard.KeyboardLayout;
import net.minecraft.client.gui.keyboard.ScreenKeyboard;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class CharKeyTest {
	/** Clicks on the open keyboard's keys: a char key by the character it types, an action or modifier key by its name. */
	private static void typeOn(Object... keys) {
		ScreenKeyboard keyboard = assertInstanceOf(ScreenKeyboard.class, game().currentScreen);
		KeyboardLayout layout = KeyboardLayout.defaultLayout;
		for (Object name : keys) {
			Key key = layout.keys.stream().filter(k -> k instanceof CharKey c ? name.equals(c.groups[0].collections[0].lower)
				: k instanceof Key.ActionKey a ? name.equals(a.action) : k instanceof Key.ModifierKey m && name.equals(m.modifier)).findFirst().orElseThrow();
			// The key's centre is its layout position plus half its size, offset by the centred
			// layout and its distance from the bottom edge.
			click((keyboard.width - layout.width) / 2 + key.x + key.width / 2, keyboard.height - layout.height - 8 + key.y + key.height / 2);
		}
	}

	@Test
	void aTextFieldTheChatAndTheLabelEditorOpenTheKeyboardWhoseClickedKeysType() throws Exception {
		GameSettings.FORCE_ONSCREEN_KEYBOARD.value = true;
		try {
			Minecraft mc = title();
			click(button("gui.main_menu.button.singleplayer"));
			click(button("gui.select_world.button.create_new_world"));
			Screen create = mc.currentScreen;
			// Clicking the world name field opens the keyboard over the create screen.
			click(create.width / 2 - 90, 65);
			// "back" removes the "1", so the field ends as "x2", and "done" returns to the same
			// create screen.
			typeOn('x', '1', "back", '2', "done");
			assertSame(create, mc.currentScreen);
			Field name = create.getClass().getDeclaredField("textboxWorldName");
			name.setAccessible(true);
			assertEquals("x2", ((TextFieldElement) name.get(create)).getText());
			click(create.width / 2 - 90, 105);
			// The second field takes the seed typed as 77, which the new world reports below.
			typeOn('7', '7', "done");
			click(button("gui.create_world.button.create_new_world"));
			assertEquals("x2", mc.currentWorld.saveDir.getName());
			assertEquals(77L, mc.currentWorld.getRandomSeed());

			InGame.enter("Keyboard", Gamemodes.SURVIVAL);
			InGame.press(GLFW_KEY_T);
			// In chat the keyboard opens on top of the chat screen, which becomes its parent.
			assertInstanceOf(ScreenChat.class, mc.currentScreen.getParentScreen());
			// Shift applies only to the next key, so "h", "i" give "Hi".
			typeOn("mod_shift", 'h', 'i', "done");
			// A tick lets the message send and both screens close.
			ticks(1);
			assertNull(mc.currentScreen);
			List<String> history = mc.thePlayer.messageHistory;
			assertEquals("Hi", history.get(history.size() - 1));

			ItemStack stack = new ItemStack(Items.COAL);
			mc.thePlayer.displayLabelEditor(stack, 0);
			typeOn('o', 'k', "done");
			ticks(1);
			assertNull(mc.currentScreen);
			// Pressing done in the label editor sets the typed text as the stack's custom name.
			assertEquals("ok", stack.getCustomName());
		} finally {
			GameSettings.FORCE_ONSCREEN_KEYBOARD.value = false;
			InGame.leave();
		}
	}
}
