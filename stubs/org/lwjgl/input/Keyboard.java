// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": keyboard state and event queue, with LWJGL 2
// key numbers. GameWindowGLFW creates it; poll() (each frame) takes the events that GLFW delivered.
package org.lwjgl.input;

import com.github.zarzelcow.legacylwjgl3.implementation.input.InputImplementation;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

public class Keyboard {
	public static final int KEYBOARD_SIZE = 256;
	public static final int KEY_NONE = 0, KEY_ESCAPE = 1, KEY_1 = 2, KEY_2 = 3, KEY_3 = 4, KEY_4 = 5, KEY_5 = 6,
		KEY_6 = 7, KEY_7 = 8, KEY_8 = 9, KEY_9 = 10, KEY_0 = 11, KEY_MINUS = 12, KEY_EQUALS = 13, KEY_BACK = 14,
		KEY_TAB = 15, KEY_Q = 16, KEY_W = 17, KEY_E = 18, KEY_R = 19, KEY_T = 20, KEY_Y = 21, KEY_U = 22, KEY_I = 23,
		KEY_O = 24, KEY_P = 25, KEY_LBRACKET = 26, KEY_RBRACKET = 27, KEY_RETURN = 28, KEY_LCONTROL = 29, KEY_A = 30,
		KEY_S = 31, KEY_D = 32, KEY_F = 33, KEY_G = 34, KEY_H = 35, KEY_J = 36, KEY_K = 37, KEY_L = 38,
		KEY_SEMICOLON = 39, KEY_APOSTROPHE = 40, KEY_GRAVE = 41, KEY_LSHIFT = 42, KEY_BACKSLASH = 43, KEY_Z = 44,
		KEY_X = 45, KEY_C = 46, KEY_V = 47, KEY_B = 48, KEY_N = 49, KEY_M = 50, KEY_COMMA = 51, KEY_PERIOD = 52,
		KEY_SLASH = 53, KEY_RSHIFT = 54, KEY_MULTIPLY = 55, KEY_LMENU = 56, KEY_SPACE = 57, KEY_CAPITAL = 58,
		KEY_F1 = 59, KEY_F2 = 60, KEY_F3 = 61, KEY_F4 = 62, KEY_F5 = 63, KEY_F6 = 64, KEY_F7 = 65, KEY_F8 = 66,
		KEY_F9 = 67, KEY_F10 = 68, KEY_NUMLOCK = 69, KEY_SCROLL = 70, KEY_NUMPAD7 = 71, KEY_NUMPAD8 = 72,
		KEY_NUMPAD9 = 73, KEY_SUBTRACT = 74, KEY_NUMPAD4 = 75, KEY_NUMPAD5 = 76, KEY_NUMPAD6 = 77, KEY_ADD = 78,
		KEY_NUMPAD1 = 79, KEY_NUMPAD2 = 80, KEY_NUMPAD3 = 81, KEY_NUMPAD0 = 82, KEY_DECIMAL = 83, KEY_F11 = 87,
		KEY_F12 = 88, KEY_NUMPADEQUALS = 141, KEY_NUMPADENTER = 156, KEY_RCONTROL = 157, KEY_DIVIDE = 181,
		KEY_SYSRQ = 183, KEY_RMENU = 184, KEY_PAUSE = 197, KEY_HOME = 199, KEY_UP = 200, KEY_PRIOR = 201,
		KEY_LEFT = 203, KEY_RIGHT = 205, KEY_END = 207, KEY_DOWN = 208, KEY_NEXT = 209, KEY_INSERT = 210,
		KEY_DELETE = 211, KEY_LMETA = 219, KEY_RMETA = 220, KEY_APPS = 221;
	private static final int QUEUE_LIMIT = 256;
	private static final String[] NAMES = new String[KEYBOARD_SIZE];

	static {
		for (Field f : Keyboard.class.getFields()) {
			try {
				if (f.getName().startsWith("KEY_")) NAMES[f.getInt(null)] = f.getName().substring(4);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** One key event: an LWJGL 2 key number (KEY_NONE for a character without a key) and its character (0 if none). */
	public record KeyEvent(int key, char character, boolean state, boolean repeat) {
	}

	private static InputImplementation implementation;
	private static final Deque<KeyEvent> queue = new ArrayDeque<>();
	private static final boolean[] keyDown = new boolean[KEYBOARD_SIZE];
	private static KeyEvent current;
	private static boolean repeatEvents;

	private static void create(InputImplementation impl) {
		implementation = impl;
		queue.clear();
	}

	public static void poll() {
		// When no implementation has been set, this stub returns without doing anything, whereas
		// LWJGL 2's Keyboard.poll throws an IllegalStateException if the keyboard has not been
		// created.
		if (implementation == null) return;
		Deque<KeyEvent> events = new ArrayDeque<>();
		implementation.readKeyboard(events);
		for (KeyEvent e : events) {
			keyDown[e.key()] = e.state();
			if (queue.size() < QUEUE_LIMIT) queue.add(e);
		}
	}

	/** Moves to the next event; repeats are skipped unless enableRepeatEvents(true). */
	public static boolean next() {
		do {
			current = queue.poll();
		} while (current != null && current.repeat() && !repeatEvents);
		return current != null;
	}

	public static int getEventKey() {
		return current == null ? KEY_NONE : current.key();
	}

	public static char getEventCharacter() {
		return current == null ? 0 : current.character();
	}

	public static boolean getEventKeyState() {
		return current != null && current.state();
	}

	public static void enableRepeatEvents(boolean enable) {
		repeatEvents = enable;
	}

	public static boolean isKeyDown(int key) {
		return key > 0 && key < KEYBOARD_SIZE && keyDown[key];
	}

	public static String getKeyName(int key) {
		return key >= 0 && key < KEYBOARD_SIZE ? NAMES[key] : null;
	}

	public static int getKeyIndex(String name) {
		for (int i = 0; i < KEYBOARD_SIZE; i++) {
			if (name.equals(NAMES[i])) return i;
		}
		return KEY_NONE;
	}
}
