// Engine stand-in: a popup text field, edited through the shared text editor while focused (a click focuses it); its output is the text.
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;

public class TextInputComponent extends InteractivePopupComponent<String> implements ITextField {
	private final String placeholder;
	private final TextFieldEditor editor;
	private String text;
	private boolean focused;
	private int lastX, lastY, ticks;

	public TextInputComponent(int width, String defaultText, String placeholder) {
		super(width);
		this.text = defaultText;
		this.placeholder = placeholder;
		this.editor = new TextFieldEditor(this);
		this.editor.setCursor(defaultText.length());
	}

	@Override
	public String getOutput() {
		return this.text;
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
		return 256;
	}

	@Override
	public int getHeight() {
		return 20;
	}

	@Override
	public void tick() {
		this.ticks++;
	}

	@Override
	public void render(int x, int y, int mouseX, int mouseY) {
		this.lastX = x;
		this.lastY = y;
		drawRect(x - 1, y - 1, x + getWidth() + 1, y + 21, this.focused ? 0xFFFFFFFF : 0xFFA0A0A0);
		drawRect(x, y, x + getWidth(), y + 20, 0xFF000000);
		if (this.text.isEmpty() && !this.focused) {
			drawStringShadow(this.mc.font, this.placeholder, x + 4, y + 6, 0x606060);
			return;
		}
		String shown = this.text;
		int cursor = Math.min(this.editor.getCursor(), shown.length());
		int start = 0;
		while (this.mc.font.stringWidth(shown.substring(start, cursor)) > getWidth() - 10) start++;
		drawStringShadow(this.mc.font, shown.substring(start), x + 4, y + 6, 0xE0E0E0);
		if (this.focused && this.ticks / 6 % 2 == 0) {
			drawStringShadow(this.mc.font, "_", x + 4 + this.mc.font.stringWidth(shown.substring(start, cursor)), y + 7, 0xE0E0E0);
		}
	}

	@Override
	public void onClick(int x, int y, int button) {
		this.focused = x >= this.lastX && x < this.lastX + getWidth() && y >= this.lastY && y < this.lastY + 20;
	}

	@Override
	public void onKeyDown(int key, char c) {
		if (this.focused) this.editor.handleInput(key, c);
	}
}
