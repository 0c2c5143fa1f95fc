// Engine stand-in: listens on loopback UDP port 4445 for servers announcing themselves ("<port>;<motd>") and lists them
// on the browser's LAN page.
package net.minecraft.client.gui.server;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;

public class ServerListenerThread extends Thread {
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final int PORT = 4445;
	private final ScreenSelectServer screen;
	/** The thread ends soon after this turns false. */
	public volatile boolean keepAlive = true;

	public ServerListenerThread(ScreenSelectServer screen) {
		super("LAN server listener");
		this.screen = screen;
		setDaemon(true);
	}

	@Override
	public void run() {
		try (DatagramSocket socket = new DatagramSocket(null)) {
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
			socket.setSoTimeout(500);
			byte[] buffer = new byte[1024];
			while (this.keepAlive) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(packet);
				} catch (SocketTimeoutException e) {
					continue;
				}
				String[] parts = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split(";", 2);
				try {
					String address = packet.getAddress().getHostAddress() + ":" + Integer.parseInt(parts[0].trim());
					if (this.screen.serverManager.onLanAnnounce(address, parts.length > 1 ? parts[1] : "")) this.screen.needToRefreshPages = true;
				} catch (NumberFormatException e) {
					LOGGER.warn("Ignored a bad LAN announcement from {}", packet.getAddress());
				}
			}
		} catch (IOException e) {
			LOGGER.warn("Cannot listen for LAN servers on port {}: {}", PORT, e.getMessage());
		}
	}
}
