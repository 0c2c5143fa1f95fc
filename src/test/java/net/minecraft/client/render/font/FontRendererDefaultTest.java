package net.minecraft.client.render.font;

import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class FontRendererDefaultTest {
	@Test
	void formatCodesTakeNoWidthAndSetTheColourOfWhatFollows() {
		FontRendererDefault renderer = (FontRendererDefault) game().font;
		Font font = renderer.getFont();
		double plain = renderer.stringWidthDouble(font, "abx");
		assertTrue(plain > 0.0);
		assertEquals(plain, renderer.stringWidthDouble(font, "\u00A7cab\u00A7<00ff00>x\u00A7r"));
		// An unknown code is text.
		assertTrue(renderer.stringWidthDouble(font, "\u00A7zab") > renderer.stringWidthDouble(font, "ab"));

		double[] x = new double[1];
		long[] config = new long[1];
		renderer.renderDoubleImpl(font, "\u00A7cab\u00A7<00ff00>x", 0.0, 0.0, 0.0, false, SF.setColor(0L, 0xFFFFFFFF), x, new double[1], config);
		assertEquals(plain, x[0], 1.0E-9);
		assertEquals(0xFF00FF00, SF.getColor(config[0]));
	}

	@Test
	void everyFontTakesTheLastChar() {
		game();
		for (Font font : new Font[] { Fonts.DEFAULT, Fonts.UNICODE, Fonts.MONOSPACE }) {
			assertTrue(font.charWidthDouble('\uFFFF') >= 0.0, font.getKey());
			font.canRenderChar('\uFFFF');
		}
		assertEquals(-1, FontFile.ALLOWED_CHARACTER_INDICES['\uFFFF']);
	}
}
