/*
 * Single-line text input that keeps its string here and leaves cursor movement and key editing to
 * a TextFieldEditor built around this field. Keys reach the editor only while the field is enabled
 * and focused, and the change listener hears of each edit the editor reports. A click sets focus
 * by hit test, clears on right-click, or opens an on-screen keyboard that shares the same editor.
 * drawTextBox paints the border, placeholder, a window of the text around the cursor, and a cursor
 * blinking from cursorCounter.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.keyboard.ScreenKeyboard;
import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.input.InputType;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.window.CursorShape;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;

public class TextFieldElement extends Gui implements ITextField {
	private final FontRenderer fontRenderer;
	public int xPosition;
	public int yPosition;
	public final int width;
	public final int height;
	/**
	 * Never null; setText stores null as "".
	 */
	private String text = "";
	/**
	 * Zero means unset, which maxLength reports as 1000.
	 */
	private int maxStringLength;
	/**
	 * Advanced by updateCursorCounter and reset on gaining focus; drawTextBox blinks from it.
	 */
	private int cursorCounter;
	public boolean isFocused = false;
	public boolean isEnabled = true;
	@Nullable
	public Screen parent;
	private ITextChangeListener textChangeListener;
	private String placeholder;
	public boolean drawBackground = true;
	private final TextFieldEditor editor;

	public TextFieldElement(@Nullable Screen parent, FontRenderer fontRenderer, int xPosition, int yPosition, int width, int height, String defaultText, String placeholder) {
		this.parent = parent;
		this.fontRenderer = fontRenderer;
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		this.width = width;
		this.height = height;
		// Must exist before setText, which reads the editor's cursor.
		this.editor = new TextFieldEditor(this);

		this.placeholder = placeholder;
		this.setText(defaultText);
		// The listener is not yet set here, so the default text notifies no one.
		this.editor.setCursor(10000);
	}

	public void setText(String text) {
		// The cursor is pulled back so it never points past the new text. Null is kept as empty
		// text.
		if (text == null) {
			editor.setCursor(0);
		} else if (text.length() < editor.getCursor()) {
			editor.setCursor(text.length());
		}

		this.text = text == null ? "" : text;

		// Notifies on every call, even when the text is unchanged.
		if (this.textChangeListener != null) {
			this.textChangeListener.textChanged(this);
		}
	}

	public String getText() {
		return this.text;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void updateCursorCounter() {
		++this.cursorCounter;
	}

	public void textboxKeyTyped(char c, int key) {
		if (this.isEnabled && this.isFocused) {
			// Tab moves focus to the parent's next field but is still passed on to the editor.
			if (key == Keyboard.KEY_TAB && this.parent != null) {
				this.parent.selectNextField();
			}

			// Notifies only when the editor reports the key was handled.
			if (this.editor.handleInput(key, c) && textChangeListener != null) {
				this.textChangeListener.textChanged(this);
			}
		}
	}

	public void mouseClicked(int x, int y, int mouseButton) {
		boolean hovered = this.isHovered(x, y);
		// In controller input, or with the on-screen keyboard forced, a left click on the field
		// opens that keyboard instead of focusing.
		if (this.parent != null && (Minecraft.getMinecraft().inputType == InputType.CONTROLLER || GameSettings.FORCE_ONSCREEN_KEYBOARD.value) && hovered && mouseButton == 0) {
			// The keyboard edits through this field's editor, so its changes land in text
			// directly; all three callbacks do nothing.
			this.parent.mc.displayScreen(new ScreenKeyboard(this.parent, editor, s -> {
			},
					(c, k, i) -> {

					},
					s -> {
			}));
		} else {
			// Any click elsewhere removes focus, so only the clicked field keeps it.
			this.setFocused(hovered);
			// Right-click clears through setText, which notifies the listener.
			if (hovered && mouseButton == 1) {
				this.setText("");
			}
		}
	}

	/**
	 * Bounds are half-open, and a disabled field is never hovered.
	 */
	public boolean isHovered(int x, int y) {
		return this.isEnabled && x >= this.xPosition && x < this.xPosition + width && y >= this.yPosition && y < this.yPosition + height;
	}

	public void setFocused(boolean focused) {
		if (focused && !this.isFocused) {
			this.cursorCounter = 0;
			// Gaining focus shows the cursor at once and moves it to the end.
			this.editor.setCursor(10000);
		}

		this.isFocused = focused;
	}

	public void updateCursor(Minecraft mc, int mx, int my) {
		final boolean hovered = this.isEnabled && mx >= this.xPosition && mx < this.xPosition + width && my >= this.yPosition && my < this.yPosition + height;
		if (hovered) {
			mc.currentScreen.setDesiredCursor(CursorShape.I_BEAM);
		}
	}

	public void drawTextBox() {
		if (this.drawBackground) {
			drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, -6250336);
			drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, -16777216);
		}

		// The placeholder shows only while the field is empty and unfocused.
		if (this.text.isEmpty() && !isFocused) {
			this.drawStringShadow(this.fontRenderer, this.placeholder, this.xPosition + 4, this.yPosition + (this.height - 8) / 2, 6250335);
		}

		if (this.isEnabled) {
			// Visible for 6 counts and hidden for 6: counts 0 to 5 show it, 6 to 11 hide it.
			boolean drawCursor = this.isFocused && this.cursorCounter / 6 % 2 == 0;
			int cursor = this.editor.getCursor();
			// Estimates capacity from the underscore width, e.g. 200 / 6 = 33.
			int maxDisplayableChars = this.width / this.fontRenderer.getFont().charWidth('_');

			if (this.text.length() <= maxDisplayableChars - 1) {
				this.drawStringShadow(this.fontRenderer, this.text, this.xPosition + 4, this.yPosition + (this.height - 8) / 2, 14737632);
			} else {
				// With 33 slots, text of 50 and cursor 50 shows 17 to 50; cursor 10 shows 0 to 33.
				int begin = Math.max(0, cursor - maxDisplayableChars);
				int end = Math.max(maxDisplayableChars, Math.min(this.text.length(), cursor));
				this.drawStringShadow(this.fontRenderer, this.text.substring(begin, end), this.xPosition + 4, this.yPosition + (this.height - 8) / 2, 14737632);
			}

			if (drawCursor) {
				// Measured over the whole text, not the visible slice.
				int cursorX = MathHelper.ceil(this.fontRenderer.stringWidthDouble(this.text));
				if (cursor < this.text.length()) {
					cursorX = MathHelper.ceil(this.fontRenderer.stringWidthDouble(this.text.substring(0, cursor)));
				}

				// Past the right edge, the cursor is pinned near it, moved left by the width of
				// the second-to-last character.
				if (cursorX >= this.width - 4) {
					cursorX = this.width - 4 - MathHelper.ceil(this.fontRenderer.stringWidthDouble(this.text.substring(this.text.length() - 2, this.text.length() - 1)));
				}

				this.drawStringShadow(this.fontRenderer, "_", this.xPosition + 4 + cursorX, this.yPosition + (this.height - 8) / 2 + 1, 14737632);
			}
		} else {
			// A disabled field draws all its text in a dimmer colour, with no cursor.
			this.drawStringShadow(this.fontRenderer, this.text, this.xPosition + 4, this.yPosition + (this.height - 8) / 2, 7368816);
		}
	}

	public void setMaxStringLength(int length) {
		this.maxStringLength = length;
	}

	@Override
	public int maxLength() {
		return this.maxStringLength == 0 ? 1000 : this.maxStringLength;
	}

	public void setTextChangeListener(ITextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

	/**
	 * Callback fired by setText and by key edits the editor reports.
	 */
	public interface ITextChangeListener {
		void textChanged(TextFieldElement textField);
	}
}
