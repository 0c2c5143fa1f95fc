package net.minecraft.client.render.font;

import net.minecraft.client.render.texturepack.TexturePackList;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class FontRendererDefaultTest {
	@Test
	void formatCodesTakeNoWidthAndSetTheColourOfWhatFollows() {
		FontRendererDefault renderer = (FontRendererDefault) game().font;
		Font font = renderer.getFont();
		// The codes §c, §<00ff00> and §r add nothing, so the coded string must measure exactly as
		// wide as abx.
		double plain = renderer.stringWidthDouble(font, "abx");
		assertTrue(plain > 0.0);
		assertEquals(plain, renderer.stringWidthDouble(font, "\u00A7cab\u00A7<00ff00>x\u00A7r"));
		// An unknown code is text.
		assertTrue(renderer.stringWidthDouble(font, "\u00A7zab") > renderer.stringWidthDouble(font, "ab"));

		double[] x = new double[1];
		long[] config = new long[1];
		// x and config are out parameters. x ends at the pen position after the last char, which
		// must equal the plain width. config ends with the colour of the last code: 00ff00 with
		// alpha FF.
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
		// The index table has an entry at 0xFFFF, and that entry holds -1.
		assertEquals(-1, FontFile.ALLOWED_CHARACTER_INDICES['\uFFFF']);
	}

	@Test
	void glyphSizesThatArriveInPiecesGiveEveryCharItsWidth() throws Exception {
		byte[] sizes = new byte[65536];
		Arrays.fill(sizes, (byte) 0x0F); // columns 0 to 15: 9 wide
		TexturePackList packs = new TexturePackList(game(), Files.createTempDirectory("glyphs").toFile()) {
			@Override
			public InputStream getResourceAsStream(String path) {
				// One read of this stream returns only its first part.
				return new SequenceInputStream(new ByteArrayInputStream(sizes, 0, 4096), new ByteArrayInputStream(sizes, 4096, sizes.length - 4096));
			}
		};
		FontFile font = new FontFile("pieces", "/font_%02X.png", "/glyph_sizes.bin");
		font.init(packs);
		assertEquals(9.0, font.charWidthDouble('A'));
		assertEquals(9.0, font.charWidthDouble('\u4E00'));
	}
}
