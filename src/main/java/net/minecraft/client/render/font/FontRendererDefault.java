/*
 * Draws text with inline § formatting into a shared font tessellator, and measures and wraps the
 * same text for layout. Each public render path resets the style state, turns on blending and the
 * font shader inside a GL frame, feeds chars through renderStringInternal and then draws the
 * batch. renderStringInternal turns § codes into changes of a packed long config and emits glyphs
 * through renderCharInternal. The wrapping, height and width methods skip codes with the same
 * rules and the same scan length as drawing. Style state, the save stack, the random source and
 * several scratch buffers are instance fields shared by every call, so calls must not overlap, and
 * init() must run before any drawing.
 */
package net.minecraft.client.render.font;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorFont;
import net.minecraft.client.util.helper.Colors;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.opengl.GL41;

public class FontRendererDefault extends FontRenderer {
    /**
     * Set to Fonts.UNICODE in every constructor and used for any char the chosen font reports it
     * cannot render, both when drawing and when measuring, so the two agree on which font each
     * char uses.
     */
    @NotNull
    public final Font fallbackFont;
    /**
     * Only read by getFont(); the render methods take their font as a parameter, so this field
     * does not change what they draw. Null makes getFont follow the game's font setting.
     */
    @Nullable
    public final Font font;

    /**
     * Saved configs for the §+ and §- codes; with the push guard in renderStringInternal at most
     * 31 entries are ever stored.
     */
    protected final long @NotNull [] configStack = new long[32];
    /**
     * Depth of the save stack; the render*Impl methods reset it to 0 before drawing, but
     * renderStringRaw does not, so a raw call continues at whatever depth the previous call left.
     */
    protected byte stackIndex = 0;
    /**
     * Active style bits applied to each char as it is emitted; formatting codes change it
     * mid-string, and it keeps its value across renderStringInternal calls until a caller resets
     * it.
     */
    protected long currentConfig = 0;
    protected int currentTex = -1;

    protected final Random random;

    /**
     * Reused as the line list by the split, render and height methods, so a list returned from one
     * of those calls is overwritten by the next.
     */
    protected final List<@NotNull String> localStringList = new ArrayList<>();
    /**
     * One-element out-parameters that collect the end position and the final config from
     * renderStringInternal during multi-line rendering.
     */
    protected final double[] localXPosBuffer = new double[1];
    protected final double[] localYPosBuffer = new double[1];
    protected final long[] localConfigBuffer = new long[1];

    /**
     * Null until init() runs; every render path writes into it, so init() must be called before
     * any text is drawn.
     */
    protected TessellatorFont tessellatorFont;

    public FontRendererDefault() {
        this(null);
    }

    public FontRendererDefault(@Nullable Font font) {
        this.fallbackFont = Fonts.UNICODE;
        this.font = font;

        random = new Random();
    }

    @Override
    public void init() {
        tessellatorFont = new TessellatorFont("FontRenderDefault Base Tessellator", 262144);
    }

    /**
     * Scratch buffer for the hex digits of a §<...> tag; it is cleared before each tag is read.
     */
    private final StringBuilder renderStringInternal_colorValue = new StringBuilder();

    /**
     * Walks chars once, folding formatting codes into currentConfig and adding every other char to
     * tessellatorFont while advancing x by each char's advance. It neither starts nor draws the
     * tessellator, and it does not reset currentConfig, so callers must do both; that is why
     * formatting set on one line carries into the next within one multi-line render.
     */
    protected void renderStringInternal(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double x, double y, double z,
        boolean shadow,
        long baseConfig,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        double currX = x;

        random.setSeed(System.currentTimeMillis() / 50);

        for (int i = 0; i < chars.length(); ++i) {
            char c = chars.charAt(i);

            // 0xA7 is the section sign that starts a code; a sign at the very end, with no
            // following char, is drawn as a normal char.
            if (c == 0xA7 && i + 1 < chars.length()) {
                char cNext = chars.charAt(i + 1);

                // [<COLOR>] syntax
                if (cNext == '<') {
                    int offAmount = 1;
                    renderStringInternal_colorValue.setLength(0);
                    boolean ended = false;
                    // Scans at most 8 chars after '<'. offAmount counts the '<' plus each scanned
                    // char, including '>'. For §<F00>, with § at i and '>' at i+5, it ends at 5,
                    // so i + offAmount lands on '>' and the loop's ++i steps past it.
                    for (int j = 0; j < 8 && i + 2 + j < chars.length(); ++j) {
                        offAmount++;
                        char pChar = chars.charAt(i + 2 + j);
                        if (pChar == '>') {
                            ended = true;
                            break;
                        }
                        renderStringInternal_colorValue.append(pChar);
                    }
                    // An unterminated tag, with no '>' within the scan, is not consumed, and the §
                    // is drawn as text.
                    if (ended) {
                        // default to white
                        long colorInt = 0xFFFFFF;
                        try {
                            colorInt = decodeHexToLong(renderStringInternal_colorValue);
                        } catch (NumberFormatException e) {
                            // invalid hex is ignored silently
                        }
                        // A value whose bits 24 to 31 are zero is treated as RGB and takes its
                        // alpha from the base color. §<FF0000> gives red at the base alpha, and
                        // §<> decodes to 0, giving black at the base alpha. Invalid digits such as
                        // §<XYZ> keep the white default.
                        currentConfig = SF.setColor(currentConfig, (colorInt & 0xFF000000L) == 0 ? (int) (colorInt & 0x00FFFFFFL) | SF.getColor(baseConfig) & 0xFF000000 : (int) colorInt);
                        i += offAmount;
                        continue;
                    }
                    // fall through to give raw char
                } else {
                    // check if properly formatted
                    int formatCode = "0123456789abcdefklmnor+-".indexOf(cNext);
                    if (formatCode != -1) {
                        switch (cNext) {
                            // closure
                            case '+' /* + */: {
                                // ignore the push when the stack is full
                                if (stackIndex == configStack.length - 1) break;
                                configStack[stackIndex] = currentConfig;
                                stackIndex++;
                                break;
                            }
                            case '-' /* - */: {
                                // ignore the pop when the stack is empty
                                if (stackIndex == 0) break;
                                stackIndex--;
                                // Restores the config saved by the matching push, undoing every
                                // code applied since then.
                                currentConfig = configStack[stackIndex];
                                break;
                            }
                            // closed formats
                            case '0': /* 0 */
                            case '1': /* 1 */
                            case '2': /* 2 */
                            case '3': /* 3 */
                            case '4': /* 4 */
                            case '5': /* 5 */
                            case '6': /* 6 */
                            case '7': /* 7 */
                            case '8': /* 8 */
                            case '9': /* 9 */
                            case 'a': /* a */
                            case 'b': /* b */
                            case 'c': /* c */
                            case 'd': /* d */
                            case 'e': /* e */
                            case 'f': /* f */ {
                                // For these cases formatCode is already 0 to 15, so the clamp
                                // never changes it and the index selects the matching chat color.
                                currentConfig = SF.setColor(currentConfig, Colors.allChatColors[MathHelper.clamp(formatCode, 0, 15)].value);
                                break;
                            }
                            case 'k' /* k */: {
                                // Style codes go through SF setters on the current config; within
                                // this method only §r and §- restore an earlier state.
                                currentConfig = SF.setObfuscated(currentConfig);
                                break;
                            }
                            case 'l' /* l */: {
                                currentConfig = SF.setBold(currentConfig);
                                break;
                            }
                            case 'm' /* m */: {
                                currentConfig = SF.setStrikethrough(currentConfig);
                                break;
                            }
                            case 'n' /* n */: {
                                currentConfig = SF.setUnderline(currentConfig);
                                break;
                            }
                            case 'o' /* o */: {
                                currentConfig = SF.setItalic(currentConfig);
                                break;
                            }
                            // reset
                            case 'r' /* r */:
                                // Rebuilds the config from scratch: the base color, widened with
                                // Integer.toUnsignedLong so it does not sign-extend into the high
                                // bits, plus only the one bit of baseConfig selected by the mask.
                                // Every other bit is cleared, and the save stack is left
                                // untouched.
                                currentConfig = Integer.toUnsignedLong(SF.getColor(baseConfig)) | (baseConfig & 0x0000002000000000L);
                                break;
                        }
                        // Skips the code char here, and the loop's ++i moves past it, so a
                        // two-char code draws nothing.
                        ++i;
                        continue;
                    }
                    // fall through to give raw char
                }
            }

            // if we cant render char, use the fallback font
            Font charFont = font.canRenderChar(c) ? font : fallbackFont;
            // The texture is set before each char because consecutive chars may come from
            // different fonts or textures.
            tessellatorFont.setTexture(charFont.textureForChar(c));
            // renderCharInternal returns the advance, including the bold extra, so x accumulates
            // the full width of the drawn chars.
            currX += renderCharInternal(charFont, tessellatorFont, c, currX, y, z, shadow);
        }

        if (xPosBuffer != null) xPosBuffer[0] = currX;
        // Reports where a following line would start: y plus the font height plus one unit of
        // spacing, the same step the multi-line methods use.
        if (yPosBuffer != null) yPosBuffer[0] = y + font.fontHeight() + 1;
        // Handing out the final config lets a caller continue a later string with the same
        // formatting.
        if (configBuffer != null) configBuffer[0] = currentConfig;
    }

    @NotNull
    public TessellatorFont getTessellator() {
        return tessellatorFont;
    }

    // low-level method
    public void renderStringRaw(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double x, double y, double z,
        boolean shadow,
        long baseConfig
    ) {
        // Only the config is reset here. The stack depth, blend state, shader setup, and the
        // tessellator's startDrawing and draw are all left to the caller, who must already have
        // started drawing on getTessellator().
        currentConfig = baseConfig;
        renderStringInternal(font, chars, x, y, z, shadow, baseConfig, null, null, null);
    }

    /**
     * Adds one glyph to the tessellator with the current config and returns how far x should
     * advance.
     */
    protected double renderCharInternal(
        @NotNull Font font,
        @NotNull TessellatorFont tessellator,
        char c,
        double x, double y, double z,
        boolean shadow
    ) {
        tessellator.setShadow(shadow);
        tessellator.setConfig(currentConfig);

        double shift;

        int fontIndex = FontDefault.ALLOWED_CHARACTER_INDICES[c];
        if (SF.isObfuscated(currentConfig) && c != ' ' && fontIndex > 0) {
            // if obfuscated, just shift the char over, as not all chars are the same width
            shift = font.charWidth(c);

            char randomChar = font.getObfuscatedChar(c, random);
            // render a random char in place of the real one
            font.renderChar(tessellator, randomChar, x, y, z);
        } else {
            // The normal path advances by whatever renderChar reports for the real char.
            shift = font.renderChar(tessellator, c, x, y, z);
        }

        // Bold adds one unit to every char's advance, so a char of width 5 advances 6.
        return shift + (SF.isBold(currentConfig) ? 1 : 0);
    }

    @Override
    public void renderDoubleImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double x, double y, double z,
        boolean shadow,
        long baseConfig,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        // Resetting here gives each call the base config and an empty §+/§- stack, so codes from
        // an earlier string never leak into this one.
        currentTex = -1;
        currentConfig = baseConfig;
        stackIndex = 0;

        GLRenderer.pushFrame();

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        GLRenderer.globalSetUniforms(Shaders.FONT);

        Shaders.FONT.bind();
        // The depth is set once as a uniform for the whole batch, and renderStringInternal also
        // passes z to each glyph.
        GL41.glUniform1f(Shaders.FONT.getUniform("uZ"), (float) z);

        tessellatorFont.startDrawing();
        renderStringInternal(font, chars, x, y, z, shadow, baseConfig, xPosBuffer, yPosBuffer, configBuffer);
        Shaders.FONT.bind();
        tessellatorFont.draw();

        GLRenderer.popFrame();
    }

    @Override
    public void renderImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        int x, int y, double z,
        boolean shadow,
        long baseConfig,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        // The int coordinates widen to double; there is no separate integer drawing path.
        renderDoubleImpl(font, chars, x, y, z, shadow, baseConfig, xPosBuffer, yPosBuffer, configBuffer);
    }

    @Override
    public void renderCenteredDoubleImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double x, double y, double z,
        boolean shadow,
        long baseConfig,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        // Shifts x left by half the measured width so the string's midpoint falls on x; the
        // measurement skips formatting codes, so they do not move the centering.
        renderDoubleImpl(font, chars, x - stringWidthDouble(chars) / 2D, y, z, shadow, baseConfig, xPosBuffer, yPosBuffer, configBuffer);
    }

    @Override
    public void renderCenteredImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        int x, int y, double z,
        boolean shadow,
        long baseConfig,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        // Integer division truncates: a 15-unit string is shifted by 7, so odd widths sit half a
        // unit right of center.
        renderImpl(font, chars, x - stringWidth(chars) / 2, y, z, shadow, baseConfig, xPosBuffer, yPosBuffer, configBuffer);
    }

    @Override
    public void renderWidthConstrainedDoubleImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double x, double y, double z,
        boolean shadow,
        long baseConfig,
        double maxWidth, @NotNull Alignment alignment,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        currentTex = -1;
        currentConfig = baseConfig;
        stackIndex = 0;

        // This returns localStringList itself, which must not be re-split until drawing is done.
        List<String> lines = splitCharsIntoLines(chars, maxWidth, localStringList);
        // Seeded with the base config so that text with no lines still reports baseConfig.
        localConfigBuffer[0] = baseConfig;

        GLRenderer.pushFrame();

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        GLRenderer.globalSetUniforms(Shaders.FONT);

        Shaders.FONT.bind();
        GL41.glUniform1f(Shaders.FONT.getUniform("uZ"), (float) z);

        tessellatorFont.startDrawing();

        double currY = y;

        // Alignment changes only the start x. LEFT uses x, RIGHT puts the line's end at x +
        // maxWidth, and CENTERED adds half the spare width: with maxWidth 100, a 40-unit line
        // starts at x+60 for RIGHT or x+30 for CENTERED.
        switch (alignment) {
            case LEFT: {
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x, currY, z, shadow, baseConfig, localXPosBuffer, localYPosBuffer, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                }
                break;
            }
            case RIGHT: {
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x + (maxWidth - stringWidthDouble(line)), currY, z, shadow, baseConfig, localXPosBuffer, localYPosBuffer, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                }
                break;
            }
            case CENTERED: {
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x + (maxWidth - stringWidthDouble(line)) / 2D, currY, z, shadow, baseConfig, localXPosBuffer, localYPosBuffer, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                }
                break;
            }
        }

        Shaders.FONT.bind();
        tessellatorFont.draw();

        GLRenderer.popFrame();

        // The reported x is the right edge of the box, not the end of the last line, and the
        // reported y is one line step below the last line.
        if (xPosBuffer != null) xPosBuffer[0] = x + maxWidth;
        if (yPosBuffer != null) yPosBuffer[0] = currY;
        if (configBuffer != null) configBuffer[0] = localConfigBuffer[0];
    }

    @Override
    public void renderWidthConstrainedImpl(
        @NotNull Font font,
        @NotNull CharSequence chars, int x, int y, double z,
        boolean shadow,
        long baseConfig,
        int maxWidth, @NotNull Alignment alignment,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        currentTex = -1;
        currentConfig = baseConfig;
        stackIndex = 0;

        List<String> lines = splitCharsIntoLines(chars, maxWidth, localStringList);
        localConfigBuffer[0] = baseConfig;

        GLRenderer.pushFrame();

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        GLRenderer.globalSetUniforms(Shaders.FONT);

        Shaders.FONT.bind();
        GL41.glUniform1f(Shaders.FONT.getUniform("uZ"), (float) z);

        tessellatorFont.startDrawing();

        int currY = y;

        switch (alignment) {
            case LEFT: {
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x, currY, z, shadow, baseConfig, localXPosBuffer, localYPosBuffer, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                }
                break;
            }
            case RIGHT: {
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x + (maxWidth - stringWidth(line)), currY, z, shadow, baseConfig, localXPosBuffer, localYPosBuffer, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                }
                break;
            }
            case CENTERED: {
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x + (maxWidth - stringWidth(line)) / 2, currY, z, shadow, baseConfig, localXPosBuffer, localYPosBuffer, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                }
                break;
            }
        }

        Shaders.FONT.bind();
        tessellatorFont.draw();

        GLRenderer.popFrame();

        if (xPosBuffer != null) xPosBuffer[0] = x + maxWidth;
        if (yPosBuffer != null) yPosBuffer[0] = currY;
        if (configBuffer != null) configBuffer[0] = localConfigBuffer[0];
    }

    @Override
    public void renderConstrainedDoubleImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double x, double y, double z,
        boolean shadow,
        long baseConfig,
        double maxWidth, double maxHeight, @NotNull Alignment alignment,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        currentTex = -1;
        currentConfig = baseConfig;
        stackIndex = 0;

        List<String> lines = splitCharsIntoLines(chars, maxWidth, localStringList);
        double currY = y;

        localConfigBuffer[0] = baseConfig;

        switch (alignment) {
            case LEFT: {
                // start tessellator and set up
                GLRenderer.pushFrame();

                GLRenderer.enableState(State.BLEND);
                GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
                GLRenderer.globalSetUniforms(Shaders.FONT);

                Shaders.FONT.bind();
                GL41.glUniform1f(Shaders.FONT.getUniform("uZ"), (float) z);

                tessellatorFont.startDrawing();

                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    // The x and y buffers are null here; only the final config is collected, and
                    // the reported position is computed after the switch.
                    renderStringInternal(font, line, x, currY, z, shadow, baseConfig, null, null, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                    if (currY - y > maxHeight) break;
                }

                // focus the font and draw the tessellator buffer
                Shaders.FONT.bind();
                tessellatorFont.draw();

                GLRenderer.popFrame();

                break;
            }
            case RIGHT: {
                // start tessellator and set up
                GLRenderer.pushFrame();

                GLRenderer.enableState(State.BLEND);
                GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
                GLRenderer.globalSetUniforms(Shaders.FONT);

                Shaders.FONT.bind();
                GL41.glUniform1f(Shaders.FONT.getUniform("uZ"), (float) z);

                tessellatorFont.startDrawing();

                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    renderStringInternal(font, line, x + (maxWidth - stringWidthDouble(line)), currY, z, shadow, baseConfig, null, null, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                    if (currY - y > maxHeight) break;
                }

                // focus the font and draw the tessellator buffer
                Shaders.FONT.bind();
                tessellatorFont.draw();

                GLRenderer.popFrame();

                break;
            }
            case CENTERED: {
                // CENTERED draws through renderCenteredDoubleImpl, which resets config and stack
                // and opens its own frame and draw for each line. So, unlike LEFT and RIGHT, no
                // formatting carries from one line to the next, and each line is a separate draw.
                for (int i = 0; i < lines.size(); ++i) {
                    String line = lines.get(i);
                    // Centering around x + maxWidth/2 gives the same start as the (maxWidth -
                    // width)/2 offset used by the other methods.
                    renderCenteredDoubleImpl(font, line, x + maxWidth / 2D, currY, z, shadow, baseConfig, null, null, localConfigBuffer);
                    currY += font.fontHeight() + 1;
                    if (currY - y > maxHeight) break;
                }
                break;
            }
        }

        // As in the other constrained methods, x reports the box's right edge, and y is one step
        // below the last line drawn, which can lie beyond y + maxHeight.
        if (xPosBuffer != null) xPosBuffer[0] = x + maxWidth;
        if (yPosBuffer != null) yPosBuffer[0] = currY;
        if (configBuffer != null) configBuffer[0] = localConfigBuffer[0];
    }

    @Override
    public void renderConstrainedImpl(
        @NotNull Font font,
        @NotNull CharSequence chars,
        int x, int y, double z,
        boolean shadow,
        long baseConfig,
        int maxWidth, int maxHeight, @NotNull Alignment alignment,
        double @Nullable [] xPosBuffer,
        double @Nullable [] yPosBuffer,
        long @Nullable [] configBuffer
    ) {
        // Widens every int argument, including maxWidth and maxHeight, and uses the double path.
        renderConstrainedDoubleImpl(font, chars, x, y, z, shadow, baseConfig, maxWidth, maxHeight, alignment, xPosBuffer, yPosBuffer, configBuffer);
    }

    /**
     * Reused builders: the line builder holds finished words with their trailing spaces, and the
     * word builder holds the word being read.
     */
    private final StringBuilder splitLineIntoConstrainedLine_lineBuilder = new StringBuilder();
    private final StringBuilder splitLineIntoConstrainedLine_wordBuilder = new StringBuilder();
    
    /**
     * Greedy word wrap of one text into output. Widths are measured per char with the same font or
     * fallback choice as drawing, formatting codes are copied into the current word at zero width,
     * and a word that cannot fit even alone is hyphenated. With every char 4 wide and maxWidth 30,
     * "abcd efgh" reaches "g" with the line at 20 and the word "ef" at 8; 20+8+4 exceeds 30, so
     * "abcd" is emitted and "efg" carries over, giving ["abcd", "efgh"].
     */
    protected void splitLineIntoConstrainedLine(
        @NotNull Font font,
        @NotNull CharSequence line,
        double maxWidth,
        @NotNull List<String> output
    ) {
        double dashWidth = font.charWidthDouble('-');
        double spaceWidth = font.charWidthDouble(' ');
        double currLineWidth = 0;
        double currWordWidth = 0;
        splitLineIntoConstrainedLine_lineBuilder.setLength(0);
        splitLineIntoConstrainedLine_wordBuilder.setLength(0);

        int length = line.length();
        for (int i = 0; i < length; ++i) {
            char c = line.charAt(i);
            // new line
            if (c == '\n') {
                splitLineIntoConstrainedLine_lineBuilder.append(splitLineIntoConstrainedLine_wordBuilder);
                splitLineIntoConstrainedLine_wordBuilder.setLength(0);
                currWordWidth = 0;
                output.add(splitLineIntoConstrainedLine_lineBuilder.toString());
                splitLineIntoConstrainedLine_lineBuilder.setLength(0);
                currLineWidth = 0;
                continue;
            }
            // tab stops
            if (c == '\t') {
                // we render 3 spaces for a tab
                splitLineIntoConstrainedLine_wordBuilder.append("   ");
                // The tab goes into the current word with no width check, and as part of the word
                // it is not a break point.
                currWordWidth += spaceWidth * 3;
                continue;
            }
            // use formatted string length
            if (c == 0xA7 && i + 1 < length) {
                char cN = line.charAt(i + 1);
                // [<COLOR>] syntax
                if (cN == '<') {
                    int offAmount = 1;
                    boolean ended = false;
                    // The same 8-char scan as renderStringInternal, so a tag is consumed here
                    // exactly when it is consumed while drawing.
                    for (int j = 0; j < 8 && j + i + 2 < length; ++j) {
                        offAmount++;
                        if (line.charAt(j + i + 2) == '>') {
                            ended = true;
                            break;
                        }
                    }
                    if (ended) {
                        // Copies the whole tag, from § through '>', into the word so the renderer
                        // still sees it; it adds no width.
                        splitLineIntoConstrainedLine_wordBuilder.append(line, i, i + offAmount + 1);
                        i += offAmount;
                        continue;
                    }
                    // fall through to give raw char
                } else {
                    // check if properly formatted
                    if ("0123456789abcdefklmnor+-".indexOf(cN) != -1) {
                        // Copies the two-char code into the word with zero width.
                        splitLineIntoConstrainedLine_wordBuilder.append(line, i, i + 2);
                        ++i;
                        continue;
                    }
                    // fall through to give raw char
                }
            }

            // we might need to render a char from the fallback font, so we should keep a check on what we chop
            double charWidth = font.canRenderChar(c) ? font.charWidthDouble(c) : fallbackFont.charWidthDouble(c);

            // if we can't store the char in the word, split the word
            if (currWordWidth + charWidth + dashWidth > maxWidth) {
                splitLineIntoConstrainedLine_wordBuilder.append('-');
                splitLineIntoConstrainedLine_lineBuilder.append(splitLineIntoConstrainedLine_wordBuilder);
                splitLineIntoConstrainedLine_wordBuilder.setLength(0);
                splitLineIntoConstrainedLine_wordBuilder.append(c);
                currWordWidth = charWidth;
                output.add(splitLineIntoConstrainedLine_lineBuilder.toString().trim());
                splitLineIntoConstrainedLine_lineBuilder.setLength(0);
                currLineWidth = 0;
                continue;
            }
            // if we can't store the word in the line, flush the line (trimmed) and carry the word over
            if (currLineWidth + currWordWidth + charWidth > maxWidth) {
                splitLineIntoConstrainedLine_wordBuilder.append(c);
                currWordWidth += charWidth;
                output.add(splitLineIntoConstrainedLine_lineBuilder.toString().trim());
                splitLineIntoConstrainedLine_lineBuilder.setLength(0);
                currLineWidth = 0;
                continue;
            }
            // if we encounter a space char, flush the word to the line
            if (c == ' ') {
                splitLineIntoConstrainedLine_lineBuilder.append(splitLineIntoConstrainedLine_wordBuilder).append(' ');
                currLineWidth += currWordWidth + spaceWidth;
                splitLineIntoConstrainedLine_wordBuilder.setLength(0);
                currWordWidth = 0;
                continue;
            }
            // else we can just add the char to the word, nothing else
            splitLineIntoConstrainedLine_wordBuilder.append(c);
            currWordWidth += charWidth;
        }

        // append last word
        splitLineIntoConstrainedLine_lineBuilder.append(splitLineIntoConstrainedLine_wordBuilder);
        // append last line
        String remainder = splitLineIntoConstrainedLine_lineBuilder.toString().trim();
        if (!remainder.isEmpty()) output.add(remainder);
    }

    @Override
    public @NotNull List<String> splitCharsIntoLines(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double maxWidth,
        @Nullable List<String> output
    ) {
        // Reuses the caller's list when one is given: it is cleared first and the same list is
        // returned, so passing null is the only way to get a fresh list.
        @NotNull List<String> result = output == null ? new ArrayList<>() : output;
        result.clear();
        splitLineIntoConstrainedLine(font, chars, maxWidth, result);
        return result;
    }

    @Override
    public @NotNull List<String> splitLinesIntoConstrainedLines(
        @NotNull Font font,
        @NotNull List<String> lines,
        double maxWidth,
        @Nullable List<String> output
    ) {
        @NotNull List<String> result = output == null ? new ArrayList<>() : output;
        result.clear();
        // Each input line is wrapped on its own and appended in order; the output is cleared only
        // once, before the loop.
        for (int i = 0; i < lines.size(); ++i) splitLineIntoConstrainedLine(font, lines.get(i), maxWidth, result);
        return result;
    }

    @Override
    public double heightOfConstrainedChars(
        @NotNull Font font,
        @NotNull CharSequence chars,
        double maxWidth
    ) {
        // Height is the line count times the line step, so three wrapped lines with a font height
        // of 8 give 27. This uses the shared localStringList, overwriting any list previously
        // returned from it.
        splitCharsIntoLines(chars, maxWidth, localStringList);
        return localStringList.size() * (font.fontHeight() + 1);
    }

    @Override
    public double heightOfLines(
        @NotNull Font font,
        @NotNull List<@NotNull String> lines,
        double maxWidth
    ) {
        // The same computation for a list of lines, each wrapped separately before counting.
        splitLinesIntoConstrainedLines(lines, maxWidth, localStringList);
        return localStringList.size() * (font.fontHeight() + 1);
    }

    @Override
    public double stringWidthDouble(
        @NotNull Font font,
        @NotNull CharSequence chars
    ) {
        // Sums char widths with the same skip rules as drawing: a complete §<...> tag and any
        // valid two-char § code add nothing. An unterminated tag or an unknown code counts the §
        // and the next char as text; "§cab" counts only a and b.
        double width = 0;
        int length = chars.length();
        for (int i = 0; i < length; ++i) {
            char c = chars.charAt(i);
            // use formatted string length
            if (c == 0xA7 && i + 1 < length) {
                char cN = chars.charAt(i + 1);
                // [<COLOR>] syntax
                if (cN == '<') {
                    int offAmount = 1;
                    boolean ended = false;
                    // At most 8 chars after '<' are scanned, as when rendering.
                    for (int j = i + 2; j < i + 10 && j < length; ++j) {
                        offAmount++;
                        if (chars.charAt(j) == '>') {
                            ended = true;
                            break;
                        }
                    }
                    if (ended) {
                        i += offAmount;
                        continue;
                    }
                    // fall through to give raw char
                } else {
                    // check if properly formatted
                    if ("0123456789abcdefklmnor+-".indexOf(cN) != -1) {
                        ++i;
                        continue;
                    }
                    // fall through to give raw char
                }
            }
            // Falls back per char exactly as renderStringInternal does.
            width += font.canRenderChar(c) ? font.charWidthDouble(c) : fallbackFont.charWidthDouble(c);
        }
        return width;
    }

    @Override
    public @NotNull Font getFont() {
        // With no fixed font, the current value of the game's font setting is read on every call,
        // so a change to that setting takes effect without building a new renderer.
        return font == null ? GameSettings.FONT.value : font;
    }

    /**
     * Parses hex digits of either case from the last char, at shift 0, toward the first, ORing
     * each digit into its 4-bit slot: "1F" gives 15 + (1 << 4) = 31. Empty input gives 0, and any
     * other char, including a sign, a space or an x, throws NumberFormatException. Past 8 digits
     * the int shift distance wraps modulo 32, so a ninth digit from the end is ORed into the
     * lowest slot.
     */
    public static int decodeHexToInt(@NotNull CharSequence hexSequence) throws NumberFormatException {
        int value = 0;
        int length = hexSequence.length();
        for (int i = 0; i < length; ++i) {
            char c = hexSequence.charAt(length - i - 1);
            switch (c) {
                case '0': /* 0 */
                    break;
                case '1': /* 1 */
                    value |= (1 << i * 4);
                    break;
                case '2': /* 2 */
                    value |= (2 << i * 4);
                    break;
                case '3': /* 3 */
                    value |= (3 << i * 4);
                    break;
                case '4': /* 4 */
                    value |= (4 << i * 4);
                    break;
                case '5': /* 5 */
                    value |= (5 << i * 4);
                    break;
                case '6': /* 6 */
                    value |= (6 << i * 4);
                    break;
                case '7': /* 7 */
                    value |= (7 << i * 4);
                    break;
                case '8': /* 8 */
                    value |= (8 << i * 4);
                    break;
                case '9': /* 9 */
                    value |= (9 << i * 4);
                    break;
                case 'a': /* a */
                case 'A': /* A */
                    value |= (10 << i * 4);
                    break;
                case 'b': /* b */
                case 'B': /* B */
                    value |= (11 << i * 4);
                    break;
                case 'c': /* c */
                case 'C': /* C */
                    value |= (12 << i * 4);
                    break;
                case 'd': /* d */
                case 'D': /* D */
                    value |= (13 << i * 4);
                    break;
                case 'e': /* e */
                case 'E': /* E */
                    value |= (14 << i * 4);
                    break;
                case 'f': /* f */
                case 'F': /* F */
                    value |= (15 << i * 4);
                    break;
                // not a hex char
                default: throw new NumberFormatException("Illegal non hex char '" + c + "'");
            }
        }
        return value;
    }

    /**
     * Long form of decodeHexToInt with the same digit order, case handling and exception. Shift
     * distances wrap modulo 64, so only the last 16 digits get separate slots.
     * renderStringInternal tests bits 24 to 31 of its result to decide whether a color carries its
     * own alpha.
     */
    public static long decodeHexToLong(@NotNull CharSequence hexSequence) throws NumberFormatException {
        long value = 0;
        int length = hexSequence.length();
        for (int i = 0; i < length; ++i) {
            char c = hexSequence.charAt(length - i - 1);
            switch (c) {
                case '0': /* 0 */
                    break;
                case '1': /* 1 */
                    value |= (1L << i * 4);
                    break;
                case '2': /* 2 */
                    value |= (2L << i * 4);
                    break;
                case '3': /* 3 */
                    value |= (3L << i * 4);
                    break;
                case '4': /* 4 */
                    value |= (4L << i * 4);
                    break;
                case '5': /* 5 */
                    value |= (5L << i * 4);
                    break;
                case '6': /* 6 */
                    value |= (6L << i * 4);
                    break;
                case '7': /* 7 */
                    value |= (7L << i * 4);
                    break;
                case '8': /* 8 */
                    value |= (8L << i * 4);
                    break;
                case '9': /* 9 */
                    value |= (9L << i * 4);
                    break;
                case 'a': /* a */
                case 'A': /* A */
                    value |= (10L << i * 4);
                    break;
                case 'b': /* b */
                case 'B': /* B */
                    value |= (11L << i * 4);
                    break;
                case 'c': /* c */
                case 'C': /* C */
                    value |= (12L << i * 4);
                    break;
                case 'd': /* d */
                case 'D': /* D */
                    value |= (13L << i * 4);
                    break;
                case 'e': /* e */
                case 'E': /* E */
                    value |= (14L << i * 4);
                    break;
                case 'f': /* f */
                case 'F': /* F */
                    value |= (15L << i * 4);
                    break;
                // not a hex char
                default: throw new NumberFormatException("Illegal non hex char '" + c + "'");
            }
        }
        return value;
    }
}
