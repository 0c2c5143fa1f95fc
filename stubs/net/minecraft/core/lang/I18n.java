// Engine stand-in: translations. No language files ship, so every key translates to itself.
package net.minecraft.core.lang;

public class I18n {
	private static final I18n INSTANCE = new I18n();
	private final Language language = new Language();

	public static I18n getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the key unchanged; the engine looks it up per language.
	 */
	public String translateKey(String key) {
		return key;
	}

	public String translateKeyAndFormat(String key, Object... args) {
		StringBuilder sb = new StringBuilder(translateKey(key));
		for (Object arg : args) sb.append(' ').append(arg);
		return sb.toString();
	}

	public Language getCurrentLanguage() {
		return language;
	}

	public static class Language {
		public String getRandomWorldName() {
			return "New World";
		}
	}
}
