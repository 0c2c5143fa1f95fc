// Engine stand-in: popup text, wrapped to the popup's width and centred.
package net.minecraft.client.gui.popup;

import java.util.ArrayList;
import java.util.List;

public class LabelComponent extends PopupComponent {
	private final List<String> lines = new ArrayList<>();
	private final int color;

	public LabelComponent(int width, String text, int color) {
		super(width);
		this.color = color;
		this.mc.font.splitCharsIntoLines(text, width, this.lines);
		if (this.lines.isEmpty()) this.lines.add("");
	}

	@Override
	public int getHeight() {
		return this.lines.size() * 10;
	}

	@Override
	public void render(int x, int y, int mouseX, int mouseY) {
		for (int i = 0; i < this.lines.size(); i++) {
			drawStringCenteredShadow(this.mc.font, this.lines.get(i), x + getWidth() / 2 - 8, y + 1 + i * 10, this.color);
		}
	}
}
