/*
 * Loads a bitmap font from per-page glyph textures named by a hex format and from a glyph-size
 * file with one byte per char code. init must run before any lookup: it resets the page cache and
 * reads the widths. Texture handles are loaded lazily, one page of 256 glyphs at a time, and
 * cached. Widths and draw rectangles both come from the two nibbles of each character's byte. The
 * static index table maps every char to its allowed-character position, with a blacklist of
 * punctuation forced out.
 */
package net.minecraft.client.render.font;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.tessellator.TessellatorFont;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.util.helper.ChatAllowedCharacters;

import org.jetbrains.annotations.NotNull;

public class FontFile implements Font {
    protected static final List<Character> DEFAULT_BLACKLIST = new ObjectArrayList<>();
    /**
     * One entry per char value, holding its position in ALLOWED_CHARACTERS, or -1 when it is not
     * allowed or is blacklisted.
     */
    public static final int[] ALLOWED_CHARACTER_INDICES;

    protected static final int ITALICS_SHIFT = 1;
    protected static final int GLYPHS_PER_TEXTURE = 256;

    /**
     * Marks a page not yet tried. A cached 0 instead means the page failed to load.
     */
    protected static final int TEXTURE_UNASSIGNED = -1;

    /**
     * Holds one byte per char code; its high nibble is the first pixel column and its low nibble
     * the last.
     */
    protected final byte[] charWidth;
    protected final int[] texHandleCache;

    static {
        DEFAULT_BLACKLIST.addAll(Arrays.asList(
            '，', '。', '、', '【', '】', '；', '’', '‘', '“', '”', '？', '！', '·'
        ));

        ALLOWED_CHARACTER_INDICES = new int[65536];

        for (int c = 0; c < ALLOWED_CHARACTER_INDICES.length; c++)
            ALLOWED_CHARACTER_INDICES[c] = ChatAllowedCharacters.ALLOWED_CHARACTERS.indexOf(c);

        // Runs after the table is filled, so blacklisted characters end up at -1 even when they
        // appear in ALLOWED_CHARACTERS.
        for (Character c : DEFAULT_BLACKLIST)
            ALLOWED_CHARACTER_INDICES[c] = -1;
    }

    @NotNull
    protected final String textureFormat;

    @NotNull
    protected final String glyphSizesPath;

    @NotNull
    protected final String key;

    @NotNull
    protected final String @NotNull [] textureLocationTable = new String[256];

    public FontFile(@NotNull String key, @NotNull String texturesFormat, @NotNull String glyphSizesPath) {
        this.key = key;
        this.textureFormat = texturesFormat;
        this.glyphSizesPath = glyphSizesPath;

        this.charWidth = new byte[65536];
        this.texHandleCache = new int[256];

        for (int i = 0; i < this.textureLocationTable.length; i++)
            this.textureLocationTable[i] = String.format(texturesFormat, i);
    }

    @Override
    public void init(@NotNull TexturePackList packList) {
        // Without this fill the array stays at its default of 0, which reads as a failed load, and
        // every character would be reported as unrenderable.
        Arrays.fill(texHandleCache, TEXTURE_UNASSIGNED);

        try (InputStream glyphStream = packList.getResourceAsStream(glyphSizesPath)) {
            // A stream may return fewer bytes than asked on one read, so all of them are read.
            glyphStream.readNBytes(charWidth, 0, charWidth.length);
        }

        catch (IOException exception) {
            // An unreadable glyph-size file is rethrown unchecked, so init fails outright rather
            // than leaving a font with unknown widths.
            throw new RuntimeException(exception);
        }
    }

    @NotNull
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int textureForChar(char c) {
        // Character codes map straight to pages here: chars 0 to 255 use page 0.
        int index = c / GLYPHS_PER_TEXTURE;

        if (texHandleCache[index] != TEXTURE_UNASSIGNED) return texHandleCache[index];

        Texture texture = Minecraft.getMinecraft().textureManager.loadTextureNoDefault(textureLocationTable[index]);

        if (texture == null) {
            texHandleCache[index] = 0;
            return 0;
        }

        texHandleCache[index] = texture.id();

        return texture.id();
    }

    @Override
    public char getObfuscatedChar(char c, Random random) {
        // Characters outside the allowed set are returned unchanged.
        if (ChatAllowedCharacters.ALLOWED_CHARACTERS.indexOf(c) < 0) return c;

        int counter = 0;
        char randomChar;

        do {
            randomChar = ChatAllowedCharacters.ALLOWED_CHARACTERS.charAt(random.nextInt(ChatAllowedCharacters.ALLOWED_CHARACTERS.length()));

            // After about a thousand failed draws the loop gives up and returns the original
            // character.
            if (counter++ > 1000) {
                randomChar = c;
                break;
            }
        } while (this.charWidth(c) != this.charWidth(randomChar) || !this.canRenderChar(randomChar));

        return randomChar;
    }

    @Override
    public boolean canRenderChar(char c) {
        return c == ' ' || this.textureForChar(c) != 0;
    }

    @Override
    public double charWidthDouble(char c) {
        if (c == ' ') return 4;

        final int upper = charWidth[c] >> 4;
        final int lower = charWidth[c] & 0x0F;

        final double fUpper = upper;
        final double fLower = lower + 1;

        return ((fLower - fUpper) / 2) + 1;
    }

    @Override
    public int fontHeight() {
        return 8;
    }

    @Override
    public double renderChar(TessellatorFont tessellator, char c, double x, double y, double z) {
        if (c == ' ') return 4;

        final int upper = charWidth[c] >> 4;
        final int lower = charWidth[c] & 0x0F;

        final int end = lower + 1;

        // A glyph with no pixel columns draws nothing and takes no space.
        if (end - upper == 0) return 0;

        // {index} % {glyphs per row} * {width of a glyph} + {an offset}
        // {index} / {glyphs per row} * {height of a glyph} + {an offset}

        int u = ((c) % 16 * 16) + upper;
        // Masking with 255 keeps the row within the current 256-glyph page.
        int v = ((c & 255) / 16 * 16);

        int width = end - upper;
        int height = 16;

        tessellator.addChar(x, y, width, height, u, v);

        // Returns half the pixel width plus one as the advance.
        return ((end - upper) / 2.0) + 1;
    }
}
