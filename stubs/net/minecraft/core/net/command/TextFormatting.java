// Engine stand-in: the § formatting codes: sixteen colours (0-f, in dye order) and the styles k-o and reset r.
package net.minecraft.core.net.command;

import org.jetbrains.annotations.Nullable;

public enum TextFormatting {
	WHITE('0'), ORANGE('1'), MAGENTA('2'), LIGHT_BLUE('3'), YELLOW('4'), LIME('5'), PINK('6'), GRAY('7'),
	LIGHT_GRAY('8'), CYAN('9'), PURPLE('a'), BLUE('b'), BROWN('c'), GREEN('d'), RED('e'), BLACK('f'),
	OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public final char code;

	TextFormatting(char code) {
		this.code = code;
	}

	/** The colour with this index (0-15). */
	public static TextFormatting get(int colour) {
		return values()[colour & 15];
	}

	public static @Nullable TextFormatting fromChar(char c) {
		for (TextFormatting f : values()) {
			if (f.code == Character.toLowerCase(c)) return f;
		}
		return null;
	}

	@Override
	public String toString() {
		return "§" + this.code;
	}
}
