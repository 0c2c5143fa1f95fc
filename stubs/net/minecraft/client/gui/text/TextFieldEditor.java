// Engine stand-in: edits the text of an ITextField at a cursor: typing inserts (up to maxLength), Backspace and
// Delete remove, Left, Right, Home and End move; multi-line editors take '\n'.
package net.minecraft.client.gui.text;

import org.lwjgl.input.Keyboard;

public class TextFieldEditor {
	private final ITextField field;
	private final boolean multiline;
	private int cursor;

	public TextFieldEditor(ITextField field) {
		this(field, false);
	}

	public TextFieldEditor(ITextField field, boolean multiline) {
		this.field = field;
		this.multiline = multiline;
	}

	public String getText() {
		String text = this.field.getText();
		return text == null ? "" : text;
	}

	public void setText(String text) {
		this.field.setText(text);
		this.setCursor(this.cursor);
	}

	public int getCursor() {
		return Math.min(this.cursor, this.getText().length());
	}

	/** Placed within the text: 10000 puts it at the end. */
	public void setCursor(int cursor) {
		this.cursor = Math.max(0, Math.min(cursor, this.getText().length()));
	}

	/** Handles one key press with its character; true when the text changed. */
	public boolean handleInput(int key, char c) {
		String text = this.getText();
		int at = this.getCursor();
		switch (key) {
			case Keyboard.KEY_BACK -> {
				if (at == 0) return false;
				this.field.setText(text.substring(0, at - 1) + text.substring(at));
				this.cursor = at - 1;
				return true;
			}
			case Keyboard.KEY_DELETE -> {
				if (at >= text.length()) return false;
				this.field.setText(text.substring(0, at) + text.substring(at + 1));
				return true;
			}
			case Keyboard.KEY_LEFT -> {
				this.setCursor(at - 1);
				return false;
			}
			case Keyboard.KEY_RIGHT -> {
				this.setCursor(at + 1);
				return false;
			}
			case Keyboard.KEY_HOME -> {
				this.cursor = 0;
				return false;
			}
			case Keyboard.KEY_END -> {
				this.cursor = text.length();
				return false;
			}
		}
		// Control characters are not typed, '\n' only into a multi-line text; nothing past maxLength.
		if (c == '\n' ? !this.multiline : c < 32 || c == 127) return false;
		if (text.length() >= this.field.maxLength()) return false;
		this.field.setText(text.substring(0, at) + c + text.substring(at));
		this.cursor = at + 1;
		return true;
	}
}
