// Engine stand-in: the emotes the chat's emote picker inserts, by name.
package net.minecraft.core.net;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatEmotes {
	private static final Map<String, String> EMOTES = new LinkedHashMap<>();

	static {
		String[][] emotes = { { "heart", "♥" }, { "smile", "☺" }, { "frown", "☹" }, { "star", "★" }, { "note", "♪" },
				{ "sun", "☀" }, { "cloud", "☁" }, { "umbrella", "☂" }, { "check", "✔" }, { "cross", "✘" } };
		for (String[] e : emotes) EMOTES.put(e[0], e[1]);
	}

	private ChatEmotes() {}

	public static Map<String, String> getEmotes() {
		return EMOTES;
	}
}
