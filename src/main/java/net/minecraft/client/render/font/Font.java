package net.minecraft.client.render.font;

import java.util.Random;

import net.minecraft.client.render.tessellator.TessellatorFont;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;

public interface Font {
    void init(@NotNull TexturePackList pack);

    @NotNull
    String getKey();

    int textureForChar(char c);

    char getObfuscatedChar(char c, Random random);

    boolean canRenderChar(char c);

    double charWidthDouble(char c);

    default int charWidth(char c) {
        // Rounds the fractional width up, so a width of 5.5 is reported as 6.
        return MathHelper.ceil(charWidthDouble(c));
    }

    int fontHeight();

    double renderChar(TessellatorFont tessellator, char c, double x, double y, double z);
}
