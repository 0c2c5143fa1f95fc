// Engine stand-in: the browser's servers: favourites and history saved in <gameDir>/servers.json, LAN servers heard by the
// listener thread, and a pinger thread that checks each dirty entry's address.
package net.minecraft.client.gui.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.client.Minecraft;
import net.minecraft.core.net.ServerAddress;

import org.slf4j.Logger;

public class ServerManager {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/** Every known entry (favourites, history and LAN); guarded by idToEntryLock. */
	public final Map<UUID, ServerEntry> idToEntryMap = new LinkedHashMap<>();
	public final ReentrantLock idToEntryLock = new ReentrantLock();
	private final List<UUID> favorites = new ArrayList<>();
	/** Most recent first. */
	private final List<UUID> history = new ArrayList<>();
	private final List<UUID> lan = new ArrayList<>();
	private final File file;
	private volatile boolean keepAlive = true;

	private ServerManager(File file) {
		this.file = file;
	}

	/** Reads the saved lists and starts pinging; the screen is the browser that shows them. */
	public static ServerManager getServerManager(ScreenSelectServer screen) {
		ServerManager manager = new ServerManager(new File(Minecraft.getMinecraft().getMinecraftDir(), "servers.json"));
		manager.load();
		Thread pinger = new Thread(manager::pingLoop, "Server pinger");
		pinger.setDaemon(true);
		pinger.start();
		return manager;
	}

	public static void saveServerManager(ServerManager manager) {
		manager.save();
	}

	private void load() {
		if (!this.file.exists()) return;
		try (Reader reader = Files.newBufferedReader(this.file.toPath(), StandardCharsets.UTF_8)) {
			SavedList saved = GSON.fromJson(reader, SavedList.class);
			if (saved == null) return;
			for (SavedEntry e : saved.entries) {
				ServerEntry entry = new ServerEntry(UUID.fromString(e.uuid), e.address);
				entry.overrideName = e.name;
				entry.showIp = e.showIp;
				entry.lastPlayedTime = e.lastPlayedTime;
				this.idToEntryMap.put(entry.uuid, entry);
			}
			for (String id : saved.favorites) this.favorites.add(UUID.fromString(id));
			for (String id : saved.history) this.history.add(UUID.fromString(id));
		} catch (IOException | RuntimeException e) {
			LOGGER.error("Could not read {}", this.file, e);
		}
	}

	/** Writes the favourites and the history with their entries. */
	public void save() {
		SavedList saved = new SavedList();
		this.idToEntryLock.lock();
		try {
			for (ServerEntry entry : this.idToEntryMap.values()) {
				if (!this.favorites.contains(entry.uuid) && !this.history.contains(entry.uuid)) continue;
				SavedEntry e = new SavedEntry();
				e.uuid = entry.uuid.toString();
				e.name = entry.overrideName;
				e.address = entry.address;
				e.showIp = entry.showIp;
				e.lastPlayedTime = entry.lastPlayedTime;
				saved.entries.add(e);
			}
			for (UUID id : this.favorites) saved.favorites.add(id.toString());
			for (UUID id : this.history) saved.history.add(id.toString());
		} finally {
			this.idToEntryLock.unlock();
		}
		try (Writer writer = Files.newBufferedWriter(this.file.toPath(), StandardCharsets.UTF_8)) {
			GSON.toJson(saved, writer);
		} catch (IOException e) {
			LOGGER.error("Could not write {}", this.file, e);
		}
	}

	private List<ServerEntry> entries(List<UUID> ids) {
		List<ServerEntry> list = new ArrayList<>();
		this.idToEntryLock.lock();
		try {
			for (UUID id : ids) {
				ServerEntry entry = this.idToEntryMap.get(id);
				if (entry != null) list.add(entry);
			}
		} finally {
			this.idToEntryLock.unlock();
		}
		return list;
	}

	public List<ServerEntry> getFavorites() {
		return entries(this.favorites);
	}

	public List<ServerEntry> getHistory() {
		return entries(this.history);
	}

	public List<ServerEntry> getLan() {
		return entries(this.lan);
	}

	public void addEntry(ServerEntry entry) {
		this.idToEntryLock.lock();
		try {
			this.idToEntryMap.put(entry.uuid, entry);
		} finally {
			this.idToEntryLock.unlock();
		}
	}

	public void addFavorite(ServerEntry entry) {
		addEntry(entry);
		this.idToEntryLock.lock();
		try {
			if (!this.favorites.contains(entry.uuid)) this.favorites.add(entry.uuid);
		} finally {
			this.idToEntryLock.unlock();
		}
	}

	public void removeFavorite(ServerEntry entry) {
		this.idToEntryLock.lock();
		try {
			this.favorites.remove(entry.uuid);
		} finally {
			this.idToEntryLock.unlock();
		}
	}

	public void removeHistory(ServerEntry entry) {
		this.idToEntryLock.lock();
		try {
			this.history.remove(entry.uuid);
		} finally {
			this.idToEntryLock.unlock();
		}
	}

	/** Puts the entry first in the history, once per address, with the time of the join. */
	public void onJoined(ServerEntry entry) {
		addEntry(entry);
		this.idToEntryLock.lock();
		try {
			entry.lastPlayedTime = System.currentTimeMillis();
			this.history.removeIf(id -> {
				ServerEntry other = this.idToEntryMap.get(id);
				return id.equals(entry.uuid) || other != null && other.address.equals(entry.address) && !this.favorites.contains(id);
			});
			this.history.add(0, entry.uuid);
		} finally {
			this.idToEntryLock.unlock();
		}
	}

	/** A LAN server announced itself: adds its entry, or finds the one with that address; true when it is new. */
	public boolean onLanAnnounce(String address, String motd) {
		this.idToEntryLock.lock();
		try {
			for (UUID id : this.lan) {
				ServerEntry entry = this.idToEntryMap.get(id);
				if (entry != null && entry.address.equals(address)) {
					entry.motd = motd;
					return false;
				}
			}
			ServerEntry entry = new ServerEntry(UUID.randomUUID(), address);
			entry.overrideName = motd;
			entry.motd = motd;
			this.idToEntryMap.put(entry.uuid, entry);
			this.lan.add(entry.uuid);
			return true;
		} finally {
			this.idToEntryLock.unlock();
		}
	}

	/** Stops the pinger. */
	public void freeResources() {
		this.keepAlive = false;
	}

	/** Checks each dirty entry: resolves its address and measures a TCP connect to it. */
	private void pingLoop() {
		while (this.keepAlive) {
			List<ServerEntry> dirty = new ArrayList<>();
			this.idToEntryLock.lock();
			try {
				for (ServerEntry entry : this.idToEntryMap.values()) {
					if (entry.dirty) dirty.add(entry);
				}
			} finally {
				this.idToEntryLock.unlock();
			}
			for (ServerEntry entry : dirty) {
				entry.dirty = false;
				entry.requestIcon = false;
				ServerAddress address = entry.getServerAddress();
				long start = System.currentTimeMillis();
				long ping;
				InetSocketAddress resolved = new InetSocketAddress(address.getIP(), address.getPort());
				try (Socket socket = new Socket()) {
					socket.connect(resolved, 3000);
					ping = System.currentTimeMillis() - start;
				} catch (IOException | RuntimeException e) {
					ping = -2;
				}
				this.idToEntryLock.lock();
				try {
					entry.addressResolved = resolved.isUnresolved() ? null : resolved;
					entry.ping = ping;
				} finally {
					this.idToEntryLock.unlock();
				}
			}
			try {
				Thread.sleep(250L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static class SavedList {
		List<SavedEntry> entries = new ArrayList<>();
		List<String> favorites = new ArrayList<>();
		List<String> history = new ArrayList<>();
	}

	private static class SavedEntry {
		String uuid, name, address;
		boolean showIp;
		long lastPlayedTime = -1;
	}
}
