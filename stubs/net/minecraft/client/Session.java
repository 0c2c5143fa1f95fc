// Engine stand-in: the offline session: a player name and the uuid made from it; there is no sign-in.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Session {
	public final String username;
	public final UUID uuid;

	public Session(String username) {
		this.username = username;
		this.uuid = offlineUuid(username);
	}

	/** The uuid of a player name, the same on every client. */
	public static UUID offlineUuid(String username) {
		return UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8));
	}
}
