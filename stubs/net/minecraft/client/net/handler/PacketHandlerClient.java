// Engine stand-in: the client's connection to a server: a TCP socket, a reader thread queueing incoming packets that
// the game thread handles each tick (login into a world, remote players), and the send queue.
package net.minecraft.client.net.handler;

import com.mojang.logging.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Session;
import net.minecraft.client.entity.player.PlayerRemote;
import net.minecraft.client.gui.ScreenMainMenu;
import net.minecraft.client.player.controller.PlayerControllerMP;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketDisconnect;
import net.minecraft.core.net.packet.PacketEntityDestroy;
import net.minecraft.core.net.packet.PacketEntityEquipment;
import net.minecraft.core.net.packet.PacketEntityMove;
import net.minecraft.core.net.packet.PacketKeepAlive;
import net.minecraft.core.net.packet.PacketLogin;
import net.minecraft.core.net.packet.PacketPlayerSpawn;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class PacketHandlerClient {
	private static final Logger LOGGER = LogUtils.getLogger();
	/** Gamemodes by the index a login packet carries. */
	public static final Gamemode[] GAMEMODES = { Gamemodes.SURVIVAL, Gamemodes.CREATIVE, Gamemodes.ADVENTURE, Gamemodes.HARDCORE, Gamemodes.SPECTATOR };

	private final Minecraft mc;
	private final Socket socket;
	private final DataOutputStream out;
	private final ConcurrentLinkedQueue<Packet> readQueue = new ConcurrentLinkedQueue<>();
	private final Map<Integer, PlayerRemote> remotePlayers = new HashMap<>();
	private volatile boolean disconnected;
	private volatile @Nullable String disconnectReason;
	private boolean loggedIn;
	public int playerEntityId = -1;

	/** Connects at once; throws when the server cannot be reached. */
	public PacketHandlerClient(Minecraft mc, String host, int port) throws IOException {
		this.mc = mc;
		this.socket = new Socket();
		this.socket.connect(new InetSocketAddress(host, port), 5000);
		this.socket.setTcpNoDelay(true);
		this.out = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
		DataInputStream in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
		Thread reader = new Thread(() -> {
			try {
				while (!this.disconnected) this.readQueue.add(Packet.readPacket(in));
			} catch (IOException e) {
				close(e.getMessage() == null ? "End of stream" : e.getMessage());
			}
		}, "Client read thread");
		reader.setDaemon(true);
		reader.start();
	}

	public synchronized void addToSendQueue(Packet packet) {
		if (this.disconnected) return;
		try {
			Packet.writePacket(packet, this.out);
			this.out.flush();
		} catch (IOException e) {
			close(e.getMessage());
		}
	}

	/** Handles the packets that arrived since the last call; on the game thread, once per tick. */
	public void processReadPackets() {
		Packet packet;
		while ((packet = this.readQueue.poll()) != null) {
			handlePacket(packet);
		}
		if (this.disconnected && this.loggedIn) {
			this.loggedIn = false;
			LOGGER.info("Disconnected: {}", this.disconnectReason);
			this.mc.changeWorld(null);
			this.mc.displayScreen(new ScreenMainMenu());
		}
	}

	private void handlePacket(Packet packet) {
		World world = this.mc.currentWorld;
		if (packet instanceof PacketLogin login) {
			handleLogin(login);
		} else if (packet instanceof PacketKeepAlive) {
			addToSendQueue(new PacketKeepAlive());
		} else if (packet instanceof PacketDisconnect disconnect) {
			close(disconnect.reason);
		} else if (packet instanceof PacketPlayerSpawn spawn && world != null) {
			PlayerRemote player = new PlayerRemote(world, spawn.username, Session.offlineUuid(spawn.username));
			player.id = spawn.entityId;
			player.moveTo(spawn.x, spawn.y, spawn.z, spawn.yRot, spawn.xRot);
			PlayerRemote old = this.remotePlayers.put(spawn.entityId, player);
			if (old != null) old.remove();
			world.entityJoinedWorld(player);
		} else if (packet instanceof PacketEntityMove move) {
			PlayerRemote player = this.remotePlayers.get(move.entityId);
			if (player != null) player.lerpTo(move.x, move.y, move.z, move.yRot, move.xRot, 3);
		} else if (packet instanceof PacketEntityEquipment equipment) {
			PlayerRemote player = this.remotePlayers.get(equipment.entityId);
			if (player != null) player.setEquippedSlot(equipment.slot, equipment.itemId, equipment.itemMeta, null);
		} else if (packet instanceof PacketEntityDestroy destroy) {
			PlayerRemote player = this.remotePlayers.remove(destroy.entityId);
			if (player != null) player.remove();
		}
	}

	/** The server accepted us: play in a client world made from its seed and world type. */
	private void handleLogin(PacketLogin login) {
		this.playerEntityId = login.entityId;
		WorldType type = WorldTypes.byId(login.worldType);
		World world = World.createClientWorld(login.seed, type != null ? type : WorldTypes.OVERWORLD_B173, GAMEMODES[Math.floorMod(login.gamemode, GAMEMODES.length)]);
		this.mc.playerController = new PlayerControllerMP(this.mc, this);
		this.mc.changeWorld(world);
		if (this.mc.thePlayer != null) this.mc.thePlayer.id = login.entityId;
		this.mc.displayScreen(null);
		this.loggedIn = true;
		LOGGER.info("Logged in as entity {} (seed {}, world type {})", login.entityId, login.seed, login.worldType);
	}

	public boolean isDisconnected() {
		return this.disconnected;
	}

	public @Nullable String getDisconnectReason() {
		return this.disconnectReason;
	}

	/** Tells the server we leave, then closes the connection. */
	public void disconnect() {
		addToSendQueue(new PacketDisconnect("Quitting"));
		close("Quitting");
		this.loggedIn = false;
	}

	private void close(@Nullable String reason) {
		if (this.disconnected) return;
		this.disconnectReason = reason;
		this.disconnected = true;
		try {
			this.socket.close();
		} catch (IOException ignored) {
		}
	}
}
