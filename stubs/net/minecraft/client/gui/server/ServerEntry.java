// Engine stand-in: a server of the browser: what the user set (name, address, show IP) and what pinging it found.
package net.minecraft.client.gui.server;

import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.render.texture.Texture;
import net.minecraft.core.net.ServerAddress;

public class ServerEntry {
	public final UUID uuid;
	public String overrideName;
	public String address;
	public InetSocketAddress addressResolved;
	public boolean showIp = true;
	/** Set when the entry needs pinging (new, edited or refreshed); the manager's pinger clears it. */
	public volatile boolean dirty = true;
	public volatile boolean requestIcon = true;
	public volatile BufferedImage queuedIcon;
	public Texture icon;
	public int protocolVersion = -1;
	public String version;
	public String motd;
	/** Round trip of the last ping in ms; -1 while unknown, -2 when it failed. */
	public long ping = -1;
	public final List<String> players = new ArrayList<>();
	/** Epoch milliseconds of the last join; -1 when never joined. */
	public long lastPlayedTime = -1;

	public ServerEntry(UUID uuid, String address) {
		this.uuid = uuid;
		this.address = address;
	}

	public ServerAddress getServerAddress() {
		return ServerAddress.fromString(this.address);
	}

	public String getName(String fallback) {
		return this.overrideName != null && !this.overrideName.isEmpty() ? this.overrideName : fallback;
	}
}
