/*
 * A font whose glyphs are indexed by each character's position in the allowed-character table
 * rather than by its char code. Its textures and packed glyph widths are therefore laid out in
 * that order. It reuses FontFile's loading and page cache and overrides only lookup, measuring and
 * drawing to go through ALLOWED_CHARACTER_INDICES.
 */
package net.minecraft.client.render.font;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.tessellator.TessellatorFont;
import net.minecraft.client.render.texture.Texture;

import org.jetbrains.annotations.NotNull;

public class FontDefault extends FontFile {
    public FontDefault(@NotNull String key) {
        super(key, "/assets/minecraft/textures/gui/font/default/font_%02X.png", "/assets/minecraft/textures/gui/font/default/glyph_sizes.bin");
    }

    @Override
    public boolean canRenderChar(char c) {
        // Space always counts as renderable. Any other character needs an allowed index and a
        // loaded texture page.
        return c == ' ' || (ALLOWED_CHARACTER_INDICES[c] >= 0 && textureForChar(c) != 0);
    }

    @Override
    public int textureForChar(char c) {
        final int fontIndex = ALLOWED_CHARACTER_INDICES[c];

        if (fontIndex < 0) return 0;

        // Each texture page holds 256 glyphs, so index 300 falls on page 1.
        final int index = fontIndex / GLYPHS_PER_TEXTURE;

        if (texHandleCache[index] != TEXTURE_UNASSIGNED) return texHandleCache[index];

        Texture texture = Minecraft.getMinecraft().textureManager.loadTextureNoDefault(textureLocationTable[index]);

        // A missing page is cached as 0, so later calls fail fast without trying to load it again.
        if (texture == null) {
            texHandleCache[index] = 0;
            return 0;
        }

        texHandleCache[index] = texture.id();

        return texture.id();
    }

    @Override
    public double charWidthDouble(char c) {
        if (c == ' ') return 4;

        final int fontIndex = ALLOWED_CHARACTER_INDICES[c];

        if (fontIndex < 0) return 0;

        // The high nibble is the glyph's first pixel column and the low nibble its last. For byte
        // 0x2D the columns are 2 to 13, which gives (14 - 2) / 2 + 1 = 7.
        final int upper = charWidth[fontIndex] >> 4;
        final int lower = charWidth[fontIndex] & 0x0F;

        final double fUpper = upper;
        final double fLower = lower + 1;

        return ((fLower - fUpper) / 2) + 1;
    }

    @Override
    public double renderChar(TessellatorFont tessellator, char c, double x, double y, double z) {
        if (c == ' ') return 4;

        final int fontIndex = ALLOWED_CHARACTER_INDICES[c];

        if (fontIndex < 0) return 0;

        final int upper = charWidth[fontIndex] >> 4;
        final int lower = charWidth[fontIndex] & 0x0F;

        final int end = lower + 1;

        // A glyph with no pixel columns draws nothing and takes no space.
        if (end - upper == 0) return 0;

        // The position within the page picks a cell on a 16 by 16 grid of 16-pixel cells. Index
        // 300 is entry 44, column 12 and row 2, which gives u = 192 + upper and v = 32.
        int u = ((fontIndex) % 16 * 16) + upper;
        int v = ((fontIndex & 255) / 16 * 16);

        int width = end - upper;
        int height = 16;

        tessellator.addChar(x, y, width, height, u, v);

        return ((end - upper) / 2.0) + 1;
    }
}
