// Engine stand-in: the font option, cycled through the fonts text can be drawn in.
package net.minecraft.client.option;

import java.util.List;

import net.minecraft.client.render.font.Font;
import net.minecraft.client.render.font.Fonts;

public class OptionFont extends Option<Font> {
	public OptionFont(String name) {
		super(name, Fonts.DEFAULT);
	}

	public List<Font> getFonts() {
		return List.of(Fonts.DEFAULT, Fonts.MONOSPACE);
	}

	public void cycle(int step) {
		List<Font> fonts = this.getFonts();
		this.set(fonts.get(Math.floorMod(fonts.indexOf(this.value) + step, fonts.size())));
	}

	@Override
	public String getDisplayString() {
		return this.value.getKey();
	}

	@Override
	public String write() {
		return this.value.getKey();
	}

	@Override
	public void read(String text) {
		for (Font font : this.getFonts()) {
			if (font.getKey().equals(text)) this.value = font;
		}
	}
}
