// Stand-in of the game's server (not rebuilt): a plain TCP server on loopback for the client's packets. It answers a login
// with the world's seed and type (the client generates the world itself), logs each packet it receives with its fields,
// relays each player's position and equipment to the other players (spawn, moves, despawn), sends keep-alives and, with
// --lan, announces itself to the LAN listener of the server browser (UDP 127.0.0.1:4445, "<port>;<motd>").
// Start: java -cp <classes and libraries> net.minecraft.server.StandInServer --port 25570 [--seed N] [--worldType ID]
//        [--gamemode N] [--motd TEXT] [--lan]   (see README, "Stand-in server")
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketDisconnect;
import net.minecraft.core.net.packet.PacketEntityDestroy;
import net.minecraft.core.net.packet.PacketEntityEquipment;
import net.minecraft.core.net.packet.PacketEntityMove;
import net.minecraft.core.net.packet.PacketKeepAlive;
import net.minecraft.core.net.packet.PacketLogin;
import net.minecraft.core.net.packet.PacketPlayerPosition;
import net.minecraft.core.net.packet.PacketPlayerSpawn;

import org.slf4j.Logger;

public class StandInServer {
	private static final Logger LOGGER = LogUtils.getLogger();
	/** The port the browser's ServerListenerThread listens on. */
	public static final int LAN_PORT = 4445;
	private static final long TIMEOUT_MS = 30000L;

	private final ServerSocket serverSocket;
	private final long seed;
	private final String worldType;
	private final int gamemode;
	private final List<Connection> players = new CopyOnWriteArrayList<>();
	private int nextEntityId = 1;
	private volatile boolean running = true;

	/** Listens on 127.0.0.1 at the port (0: a free one) and starts accepting, keep-alives and, when lanMotd is set, the announcements. */
	public StandInServer(int port, long seed, String worldType, int gamemode, String lanMotd) throws IOException {
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.seed = seed;
		this.worldType = worldType;
		this.gamemode = gamemode;
		thread("Server accept", this::acceptLoop);
		thread("Server keep-alive", this::keepAliveLoop);
		if (lanMotd != null) thread("Server LAN announcer", () -> announceLoop(lanMotd));
		LOGGER.info("Stand-in server listening on 127.0.0.1:{} (seed {}, world type {})", getPort(), seed, worldType);
	}

	public static void main(String[] args) throws IOException {
		int port = 25570, gamemode = 0;
		long seed = new Random().nextLong();
		String worldType = "overworld.b173", motd = "A stand-in server";
		boolean lan = false;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "--port" -> port = Integer.parseInt(args[++i]);
				case "--seed" -> seed = Long.parseLong(args[++i]);
				case "--worldType" -> worldType = args[++i];
				case "--gamemode" -> gamemode = Integer.parseInt(args[++i]);
				case "--motd" -> motd = args[++i];
				case "--lan" -> lan = true;
				default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
			}
		}
		new StandInServer(port, seed, worldType, gamemode, lan ? motd : null);
	}

	public int getPort() {
		return this.serverSocket.getLocalPort();
	}

	public void stop() {
		this.running = false;
		try {
			this.serverSocket.close();
		} catch (IOException ignored) {
		}
		for (Connection c : this.players) c.close();
	}

	private static void thread(String name, Runnable body) {
		Thread t = new Thread(body, name);
		t.setDaemon(!name.equals("Server accept"));
		t.start();
	}

	private void acceptLoop() {
		while (this.running) {
			try {
				Socket socket = this.serverSocket.accept();
				socket.setTcpNoDelay(true);
				Connection c = new Connection(socket);
				thread("Server connection " + socket.getPort(), c::readLoop);
			} catch (IOException e) {
				if (this.running) LOGGER.warn("Accept failed: {}", e.getMessage());
			}
		}
	}

	private void keepAliveLoop() {
		while (this.running) {
			long now = System.currentTimeMillis();
			for (Connection c : this.players) {
				if (now - c.lastReceived > TIMEOUT_MS) c.kick("Timed out");
				else c.send(new PacketKeepAlive());
			}
			sleep(5000L);
		}
	}

	private void announceLoop(String motd) {
		byte[] data = (getPort() + ";" + motd).getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			while (this.running) {
				socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), LAN_PORT));
				sleep(1500L);
			}
		} catch (IOException e) {
			LOGGER.warn("LAN announcement failed: {}", e.getMessage());
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ignored) {
		}
	}

	/** Sends the packet to every logged-in player but one. */
	private void relay(Connection from, Packet packet) {
		for (Connection c : this.players) {
			if (c != from) c.send(packet);
		}
	}

	/** One client: its socket, its player's entity id, last position and equipment. */
	private class Connection {
		private final Socket socket;
		private final DataOutputStream out;
		private String username;
		private int entityId = -1;
		private PacketPlayerPosition position;
		private final PacketEntityEquipment[] equipment = new PacketEntityEquipment[5];
		private volatile long lastReceived = System.currentTimeMillis();

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		void readLoop() {
			String reason = "End of stream";
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()))) {
				while (running) {
					Packet packet = Packet.readPacket(in);
					this.lastReceived = System.currentTimeMillis();
					LOGGER.info("Received from {}: {}", this.username != null ? this.username : this.socket.getRemoteSocketAddress(), packet);
					boolean stays;
					synchronized (StandInServer.this) {
						stays = handle(packet);
					}
					if (!stays) {
						reason = "Left";
						break;
					}
				}
			} catch (EOFException | SocketException e) {
				// A closed connection; the browser's pinger opens and closes one without a word.
			} catch (IOException e) {
				reason = e.getMessage();
			}
			close();
			synchronized (StandInServer.this) {
				if (players.remove(this)) {
					LOGGER.info("{} (entity {}) left: {}", this.username, this.entityId, reason);
					relay(this, new PacketEntityDestroy(this.entityId));
				}
			}
		}

		/** False when the client leaves. Under the server's lock, so that logins, spawns and leaves do not interleave. */
		private boolean handle(Packet packet) {
			if (packet instanceof PacketLogin login && this.entityId < 0) {
				this.entityId = nextEntityId++;
				this.username = login.username;
				send(new PacketLogin(login.username, this.entityId, seed, worldType, gamemode));
				// The newcomer sees those already here; they see it once its first position arrives.
				for (Connection c : players) {
					if (c.position == null) continue;
					send(c.spawnPacket());
					for (PacketEntityEquipment e : c.equipment) if (e != null) send(e);
				}
				players.add(this);
				LOGGER.info("{} logged in as entity {}", this.username, this.entityId);
			} else if (packet instanceof PacketPlayerPosition p && this.entityId >= 0) {
				boolean first = this.position == null;
				this.position = p;
				relay(this, first ? spawnPacket() : new PacketEntityMove(this.entityId, p.x, p.y, p.z, p.yRot, p.xRot));
				if (first) for (PacketEntityEquipment e : this.equipment) if (e != null) relay(this, e);
			} else if (packet instanceof PacketEntityEquipment e && this.entityId >= 0 && e.slot >= 0 && e.slot < this.equipment.length) {
				this.equipment[e.slot] = new PacketEntityEquipment(this.entityId, e.slot, e.itemId, e.itemMeta);
				if (this.position != null) relay(this, this.equipment[e.slot]);
			} else return !(packet instanceof PacketDisconnect);
			return true;
		}

		private PacketPlayerSpawn spawnPacket() {
			return new PacketPlayerSpawn(this.entityId, this.username, this.position.x, this.position.y, this.position.z, this.position.yRot, this.position.xRot);
		}

		synchronized void send(Packet packet) {
			try {
				Packet.writePacket(packet, this.out);
				this.out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void kick(String reason) {
			send(new PacketDisconnect(reason));
			close();
		}

		void close() {
			try {
				this.socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
