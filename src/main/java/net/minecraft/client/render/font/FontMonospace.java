/*
 * A fixed-advance font. Every character takes 6 units no matter how wide its glyph is. It replaces
 * the glyph-size file with a constant width byte, so init reads no file. Like FontDefault, it
 * indexes glyphs by allowed-character position.
 */
package net.minecraft.client.render.font;

import java.util.Arrays;

import net.minecraft.client.render.tessellator.TessellatorFont;
import net.minecraft.client.render.texturepack.TexturePackList;

import org.jetbrains.annotations.NotNull;

public class FontMonospace extends FontFile {
    public static final int MONOSPACE_WIDTH = 10;

    public FontMonospace(@NotNull String key) {
        super(key, "/assets/minecraft/textures/gui/font/monospace/mono_%02X.png", "");
    }

    @Override
    public void init(@NotNull TexturePackList packList) {
        Arrays.fill(texHandleCache, TEXTURE_UNASSIGNED);
        // The byte 10 has high nibble 0 and low nibble 10. Every glyph is therefore drawn from
        // columns 0 to 10, which is 11 pixels wide.
        Arrays.fill(charWidth, (byte) MONOSPACE_WIDTH);
    }

    @Override
    public boolean canRenderChar(char c) {
        // Unlike the other fonts, a space is also rejected here if its allowed index is -1.
        return ALLOWED_CHARACTER_INDICES[c] != -1 && (c == ' ' || textureForChar(c) != 0);
    }

    @Override
    public double charWidthDouble(char c) {
        return 6;
    }

    @Override
    public double renderChar(TessellatorFont tessellator, char c, double x, double y, double z) {
        if (c != ' ') {
            final int fontIndex = ALLOWED_CHARACTER_INDICES[c];

            if (fontIndex < 0) return 0;

            final int upper = charWidth[fontIndex] >> 4;
            final int lower = charWidth[fontIndex] & 0x0F;

            final int end = lower + 1;

            int u = ((fontIndex) % 16 * 16) + upper;
            int v = ((fontIndex & 255) / 16 * 16);

            int width = end - upper;
            int height = 16;

            tessellator.addChar(x, y, width, height, u, v);
        }

        // The advance is always 6, whether or not anything was drawn; only a disallowed non-space
        // character returns 0 above.
        return 6;
    }
}
