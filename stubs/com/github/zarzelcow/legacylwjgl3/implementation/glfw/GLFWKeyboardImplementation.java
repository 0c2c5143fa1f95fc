// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": keyboard events from the GLFW key and char
// callbacks of the display window, turned into LWJGL 2 key numbers.
package com.github.zarzelcow.legacylwjgl3.implementation.glfw;

import com.github.zarzelcow.legacylwjgl3.implementation.input.KeyboardImplementation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Queue;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

import static org.lwjgl.glfw.GLFW.*;

public class GLFWKeyboardImplementation implements KeyboardImplementation {
	private static final int[] KEYS = new int[GLFW_KEY_LAST + 1];

	static {
		for (char c = 'A'; c <= 'Z'; c++) KEYS[c] = Keyboard.getKeyIndex(String.valueOf(c));
		for (char c = '0'; c <= '9'; c++) KEYS[c] = Keyboard.getKeyIndex(String.valueOf(c));
		for (int i = 1; i <= 12; i++) KEYS[GLFW_KEY_F1 + i - 1] = Keyboard.getKeyIndex("F" + i);
		for (int i = 0; i <= 9; i++) KEYS[GLFW_KEY_KP_0 + i] = Keyboard.getKeyIndex("NUMPAD" + i);
		int[] pairs = {
			GLFW_KEY_SPACE, Keyboard.KEY_SPACE, GLFW_KEY_APOSTROPHE, Keyboard.KEY_APOSTROPHE,
			GLFW_KEY_COMMA, Keyboard.KEY_COMMA, GLFW_KEY_MINUS, Keyboard.KEY_MINUS, GLFW_KEY_PERIOD, Keyboard.KEY_PERIOD,
			GLFW_KEY_SLASH, Keyboard.KEY_SLASH, GLFW_KEY_SEMICOLON, Keyboard.KEY_SEMICOLON,
			GLFW_KEY_EQUAL, Keyboard.KEY_EQUALS, GLFW_KEY_LEFT_BRACKET, Keyboard.KEY_LBRACKET,
			GLFW_KEY_BACKSLASH, Keyboard.KEY_BACKSLASH, GLFW_KEY_RIGHT_BRACKET, Keyboard.KEY_RBRACKET,
			GLFW_KEY_GRAVE_ACCENT, Keyboard.KEY_GRAVE, GLFW_KEY_ESCAPE, Keyboard.KEY_ESCAPE,
			GLFW_KEY_ENTER, Keyboard.KEY_RETURN, GLFW_KEY_TAB, Keyboard.KEY_TAB, GLFW_KEY_BACKSPACE, Keyboard.KEY_BACK,
			GLFW_KEY_INSERT, Keyboard.KEY_INSERT, GLFW_KEY_DELETE, Keyboard.KEY_DELETE,
			GLFW_KEY_RIGHT, Keyboard.KEY_RIGHT, GLFW_KEY_LEFT, Keyboard.KEY_LEFT, GLFW_KEY_DOWN, Keyboard.KEY_DOWN,
			GLFW_KEY_UP, Keyboard.KEY_UP, GLFW_KEY_PAGE_UP, Keyboard.KEY_PRIOR, GLFW_KEY_PAGE_DOWN, Keyboard.KEY_NEXT,
			GLFW_KEY_HOME, Keyboard.KEY_HOME, GLFW_KEY_END, Keyboard.KEY_END, GLFW_KEY_CAPS_LOCK, Keyboard.KEY_CAPITAL,
			GLFW_KEY_SCROLL_LOCK, Keyboard.KEY_SCROLL, GLFW_KEY_NUM_LOCK, Keyboard.KEY_NUMLOCK,
			GLFW_KEY_PRINT_SCREEN, Keyboard.KEY_SYSRQ, GLFW_KEY_PAUSE, Keyboard.KEY_PAUSE,
			GLFW_KEY_KP_DECIMAL, Keyboard.KEY_DECIMAL, GLFW_KEY_KP_DIVIDE, Keyboard.KEY_DIVIDE,
			GLFW_KEY_KP_MULTIPLY, Keyboard.KEY_MULTIPLY, GLFW_KEY_KP_SUBTRACT, Keyboard.KEY_SUBTRACT,
			GLFW_KEY_KP_ADD, Keyboard.KEY_ADD, GLFW_KEY_KP_ENTER, Keyboard.KEY_NUMPADENTER,
			GLFW_KEY_KP_EQUAL, Keyboard.KEY_NUMPADEQUALS, GLFW_KEY_LEFT_SHIFT, Keyboard.KEY_LSHIFT,
			GLFW_KEY_LEFT_CONTROL, Keyboard.KEY_LCONTROL, GLFW_KEY_LEFT_ALT, Keyboard.KEY_LMENU,
			GLFW_KEY_LEFT_SUPER, Keyboard.KEY_LMETA, GLFW_KEY_RIGHT_SHIFT, Keyboard.KEY_RSHIFT,
			GLFW_KEY_RIGHT_CONTROL, Keyboard.KEY_RCONTROL, GLFW_KEY_RIGHT_ALT, Keyboard.KEY_RMENU,
			GLFW_KEY_RIGHT_SUPER, Keyboard.KEY_RMETA, GLFW_KEY_MENU, Keyboard.KEY_APPS
		};
		for (int i = 0; i < pairs.length; i += 2) KEYS[pairs[i]] = pairs[i + 1];
	}

	private final Deque<Keyboard.KeyEvent> pending = new ArrayDeque<>();

	public GLFWKeyboardImplementation() {
		long window = Display.getHandle();
		GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
			int code = key >= 0 && key < KEYS.length ? KEYS[key] : Keyboard.KEY_NONE;
			boolean down = action != GLFW_RELEASE;
			char c = !down ? 0 : key == GLFW_KEY_ENTER || key == GLFW_KEY_KP_ENTER ? '\r' : key == GLFW_KEY_BACKSPACE ? '\b' : 0;
			this.pending.add(new Keyboard.KeyEvent(code, c, down, action == GLFW_REPEAT));
		});
		// GLFW sends a typed character just after the key event of the same key press; LWJGL 2 delivered both as
		// one event, so the character joins that event, or comes alone with KEY_NONE.
		GLFW.glfwSetCharCallback(window, (w, codepoint) -> {
			for (char c : Character.toChars(codepoint)) {
				Keyboard.KeyEvent last = this.pending.peekLast();
				if (last != null && last.state() && last.character() == 0 && last.key() != Keyboard.KEY_NONE) {
					this.pending.pollLast();
					this.pending.add(new Keyboard.KeyEvent(last.key(), c, true, last.repeat()));
				} else {
					this.pending.add(new Keyboard.KeyEvent(Keyboard.KEY_NONE, c, true, false));
				}
			}
		});
	}

	@Override
	public void readKeyboard(Queue<Keyboard.KeyEvent> events) {
		events.addAll(this.pending);
		this.pending.clear();
	}
}
