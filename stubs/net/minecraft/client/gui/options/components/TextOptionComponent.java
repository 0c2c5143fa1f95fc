// Engine stand-in: an option edited as text (a colour as ARGB hex, a name): a click on the field focuses it, typing
// edits it, Enter or leaving the field applies the text when the option can read it.
package net.minecraft.client.gui.options.components;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.option.Option;
import net.minecraft.core.lang.I18n;

import org.lwjgl.input.Keyboard;

public class TextOptionComponent extends OptionComponent<Option<?>> implements ITextField {
	private final TextFieldEditor editor = new TextFieldEditor(this);
	private String text;
	private boolean focused;
	private int cursorCounter;

	public TextOptionComponent(Option<?> option) {
		super(option);
		this.text = option.write();
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public int maxLength() {
		return 64;
	}

	private void apply() {
		try {
			this.option.read(this.text);
			this.option.onUpdate();
		} catch (RuntimeException ignored) {
			// Text the option cannot read leaves the value as it was.
		}
		this.text = this.option.write();
		this.focused = false;
	}

	@Override
	public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		int controlWidth = Math.min(CONTROL_WIDTH, width / 2);
		this.labelHovered = relativeMouseX >= 0 && relativeMouseX < width - controlWidth && relativeMouseY >= 0 && relativeMouseY < ROW_HEIGHT;
		screen.drawStringShadow(screen.fontRenderer, I18n.getInstance().translateKey(this.option.getTranslationKey()), x, y + 8, 0xFFFFFF);
		int fx = x + width - controlWidth;
		Gui.drawRect(fx - 1, y + 1, fx + controlWidth + 1, y + 23, this.focused ? 0xFFFFFFFF : 0xFFA0A0A0);
		Gui.drawRect(fx, y + 2, fx + controlWidth, y + 22, 0xFF000000);
		String shown = this.text;
		if (this.focused && this.cursorCounter / 6 % 2 == 0) shown = this.text.substring(0, this.editor.getCursor()) + "_" + this.text.substring(this.editor.getCursor());
		screen.drawStringShadow(screen.fontRenderer, shown, fx + 4, y + 8, 0xE0E0E0);
	}

	@Override
	public void tick() {
		this.cursorCounter++;
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if (this.clickControl(width, relativeMouseX, relativeMouseY)) {
			this.focused = true;
			this.editor.setCursor(this.text.length());
		} else if (this.focused) {
			this.apply();
		}
	}

	@Override
	public void onKeyPress(int key, char c) {
		if (!this.focused) return;
		if (key == Keyboard.KEY_RETURN || key == Keyboard.KEY_NUMPADENTER) this.apply();
		else this.editor.handleInput(key, c);
	}

	@Override
	public void onClose() {
		if (this.focused) this.apply();
	}
}
