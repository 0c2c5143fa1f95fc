// Engine stand-in: connects to a server over TCP (in the background) and logs in; on success the login answer takes the game
// into the server's world, on failure the error shows with a way back to the server browser.
package net.minecraft.client.gui;

import com.mojang.logging.LogUtils;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.server.ScreenSelectServer;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.packet.PacketLogin;

import org.lwjgl.input.Keyboard;
import org.slf4j.Logger;

public class ScreenConnecting extends Screen {
	private static final Logger LOGGER = LogUtils.getLogger();
	private final String ip;
	private final int port;
	private volatile PacketHandlerClient handler;
	private volatile String error;
	private volatile boolean cancelled;
	private Thread connectThread;
	private ButtonElement buttonCancel;

	public ScreenConnecting(Minecraft mc, String ip, int port) {
		this.mc = mc;
		this.ip = ip;
		this.port = port;
	}

	@Override
	public void init() {
		this.buttonCancel = new ButtonElement(0, this.width / 2 - 100, this.height / 2 + 30, 200, 20, "");
		this.buttons.add(this.buttonCancel);
		if (this.connectThread != null) return;
		String username = this.mc.session != null ? this.mc.session.username : "Player";
		LOGGER.info("Connecting to {}:{}", this.ip, this.port);
		this.connectThread = new Thread(() -> {
			try {
				PacketHandlerClient h = new PacketHandlerClient(this.mc, this.ip, this.port);
				if (this.cancelled) {
					h.disconnect();
					return;
				}
				h.addToSendQueue(new PacketLogin(username));
				this.handler = h;
			} catch (IOException | RuntimeException e) {
				this.error = e.getMessage() != null ? e.getMessage() : e.toString();
				LOGGER.warn("Could not connect to {}:{}: {}", this.ip, this.port, this.error);
			}
		}, "Server connector");
		this.connectThread.setDaemon(true);
		this.connectThread.start();
	}

	@Override
	public void tick() {
		PacketHandlerClient h = this.handler;
		if (h == null || this.error != null) return;
		h.processReadPackets();
		if (h.isDisconnected() && this.mc.currentScreen == this) {
			this.error = h.getDisconnectReason() != null ? h.getDisconnectReason() : "Disconnected";
		}
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		I18n i18n = I18n.getInstance();
		renderBackground();
		this.buttonCancel.displayString = i18n.translateKey(this.error == null ? "gui.connecting.button.cancel" : "gui.connecting.button.back");
		if (this.error == null) {
			drawStringCenteredShadow(this.fontRenderer, i18n.translateKeyAndFormat("gui.connecting.label.connecting", this.ip + ":" + this.port), this.width / 2, this.height / 2 - 20, 0xFFFFFF);
		} else {
			drawStringCenteredShadow(this.fontRenderer, i18n.translateKey("gui.connecting.label.failed"), this.width / 2, this.height / 2 - 20, 0xFFFFFF);
			drawStringCenteredShadow(this.fontRenderer, this.error, this.width / 2, this.height / 2 - 6, 0xFF8080);
		}
		super.render(mx, my, partialTick);
	}

	@Override
	protected void buttonClicked(ButtonElement button) {
		if (button == this.buttonCancel) leave();
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		if (eventKey == Keyboard.KEY_ESCAPE) leave();
	}

	/** Drops the connection and goes back to the server browser. */
	private void leave() {
		this.cancelled = true;
		PacketHandlerClient h = this.handler;
		if (h != null && !h.isDisconnected()) h.disconnect();
		this.mc.displayScreen(new ScreenSelectServer(new ScreenMainMenu()));
	}
}
