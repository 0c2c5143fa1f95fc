// Engine stand-in: the characters chat and the fonts accept: printable ASCII and the Latin-1 letters and signs.
package net.minecraft.core.util.helper;

public final class ChatAllowedCharacters {
	public static final String ALLOWED_CHARACTERS = build();

	private ChatAllowedCharacters() {}

	private static String build() {
		StringBuilder sb = new StringBuilder();
		for (char c = 32; c < 127; c++) sb.append(c);
		for (char c = 161; c < 256; c++) if (c != 173) sb.append(c);
		return sb.toString();
	}
}
