// Engine stand-in: a framed popup box of wrapped text, at most maxChars characters of it (0 or less: all).
package net.minecraft.client.gui.popup;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.render.Scissor;

public class MessageBoxComponent extends PopupComponent {
	private final int height;
	private final List<String> lines = new ArrayList<>();

	public MessageBoxComponent(int width, int height, String text, int maxChars) {
		super(width);
		this.height = height;
		this.mc.font.splitCharsIntoLines(maxChars > 0 && text.length() > maxChars ? text.substring(0, maxChars) : text, width - 8, this.lines);
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public void render(int x, int y, int mouseX, int mouseY) {
		drawRect(x, y, x + getWidth(), y + this.height, 0xFFA0A0A0);
		drawRect(x + 1, y + 1, x + getWidth() - 1, y + this.height - 1, 0xFF000000);
		Scissor.enable(x + 1, y + 1, getWidth() - 2, this.height - 2);
		for (int i = 0; i < this.lines.size(); i++) {
			drawStringShadow(this.mc.font, this.lines.get(i), x + 4, y + 4 + i * 10, 0xE0E0E0);
		}
		Scissor.disable();
	}
}
