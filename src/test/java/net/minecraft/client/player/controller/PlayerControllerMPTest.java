package net.minecraft.client.player.controller;

import net.minecraft.client.Minecraft;
import net.minecraft.client.console.LogMessageReceiver;
import net.minecraft.client.entity.player.PlayerLocalMultiplayer;
import net.minecraft.client.gui.ScreenConnecting;
import net.minecraft.client.gui.ScreenGameOver;
import net.minecraft.client.gui.ScreenLabelEditor;
import net.minecraft.client.gui.ScreenMainMenu;
import net.minecraft.client.gui.ScreenPause;
import net.minecraft.client.gui.server.ScreenSelectServer;
import net.minecraft.client.gui.server.ServerEntry;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.InventoryAction;
import net.minecraft.core.entity.EntityPainting;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.server.StandInServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

/** J35: joining the stand-in server from the browser, the packets PlayerControllerMP sends, leaving. */
public class PlayerControllerMPTest {
	/** Every log line of this JVM, the stand-in server's included. */
	public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
	private static StandInServer server;

	@BeforeAll
	static void startServer() throws IOException {
		// null is passed as the LAN message for the class's server.
		server = startStandInServer(null);
	}

	@AfterAll
	static void stopServer() {
		// Returning to the title screen first leaves the server's world before the server stops.
		title();
		server.stop();
	}

	/** A stand-in server on a free loopback port, whose log lines land in LOG. */
	public static StandInServer startStandInServer(String lanMotd) throws IOException {
		// game() makes sure the game is running before the callback and server are set up.
		game();
		// The callback is registered only while LOG is empty, so repeated calls do not add it
		// twice.
		if (LOG.isEmpty()) LogMessageReceiver.addCallback(m -> LOG.add(m.getMessage()));
		// Port 0 lets the server take a free port, which getPort then reports. The 42 is the seed
		// that the join test checks.
		return new StandInServer(0, 42L, "overworld.b173", 0, lanMotd);
	}

	/** Runs frames until a log line contains the text; returns that line. */
	public static String awaitLog(String text) {
		// The loop gives up after 15 seconds. Iterating the synchronized list needs its lock,
		// since the callback may add lines from other threads.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; frames(1)) {
			synchronized (LOG) {
				for (String line : LOG) if (line.contains(text)) return line;
			}
		}
		throw new AssertionError("no log line with " + text);
	}

	/** From the title screen: Multiplayer, the Direct connect page, the address, Enter. */
	public static ScreenSelectServer directConnect(String address) {
		Minecraft mc = title();
		click(button("gui.main_menu.button.multiplayer"));
		ScreenSelectServer browser = (ScreenSelectServer) mc.currentScreen;
		// The fourth page, at +70 in an 80-high centred list of 20-high buttons, is Direct
		// connect.
		click(5, browser.top() + (browser.bottom() - browser.top() - 80) / 2 + 70);
		// Forty backspaces clear any address already in the field.
		for (int i = 0; i < 40; i++) mc.currentScreen.keyPressed('\b', Keyboard.KEY_BACK, 0, 0);
		type(address);
		key(Keyboard.KEY_RETURN, '\r');
		assertInstanceOf(ScreenConnecting.class, mc.currentScreen);
		return browser;
	}

	/** Joins the server through the browser and waits until the client plays in its world. */
	public static ScreenSelectServer join(StandInServer server) {
		Minecraft mc = game();
		// LAST_SERVER is restored after the connect so that joining leaves the saved setting
		// unchanged.
		String last = GameSettings.LAST_SERVER.value;
		ScreenSelectServer browser = directConnect("127.0.0.1:" + server.getPort());
		GameSettings.LAST_SERVER.value = last;
		// Frames run for up to 20 seconds until the local player is a multiplayer one.
		for (long end = System.currentTimeMillis() + 20000; !(mc.thePlayer instanceof PlayerLocalMultiplayer) && System.currentTimeMillis() < end; ) frames(1);
		assertInstanceOf(PlayerLocalMultiplayer.class, mc.thePlayer);
		return browser;
	}

	@Test
	void joinsPlaysAndDisconnects() {
		Minecraft mc = game();
		ScreenSelectServer browser = join(server);
		assertInstanceOf(PlayerControllerMP.class, mc.playerController);
		assertNull(mc.currentScreen);
		assertTrue(mc.currentWorld.isClientSide);
		assertEquals(42L, mc.currentWorld.getRandomSeed());
		// The server's log confirms the login under the client's entity id.
		awaitLog("Tester logged in as entity " + mc.thePlayer.id);
		awaitLog("Received from Tester: PacketPlayerPosition{");
		// The first history entry is the server just joined, stamped within the last minute.
		ServerEntry joined = browser.serverManager.getHistory().get(0);
		assertEquals("127.0.0.1:" + server.getPort(), joined.address);
		assertTrue(System.currentTimeMillis() - joined.lastPlayedTime < 60000);

		// The id is kept because the player is gone after the disconnect.
		int id = mc.thePlayer.id;
		mc.displayScreen(new ScreenPause());
		click(button("gui.pause.button.disconnect"));
		assertInstanceOf(ScreenMainMenu.class, mc.currentScreen);
		assertNull(mc.currentWorld);
		awaitLog("Tester (entity " + id + ") left: Left");
	}

	@Test
	void refusedAddressShowsTheErrorAndLeadsBack() throws IOException {
		int port;
		// Opening and then closing a socket on port 0 yields a port with nothing listening on it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Minecraft mc = game();
		directConnect("127.0.0.1:" + port);
		awaitLog("Could not connect to 127.0.0.1:" + port);
		// Two frames let the connecting screen show the error and its Back button.
		frames(2);
		click(button("gui.connecting.button.back"));
		assertInstanceOf(ScreenSelectServer.class, mc.currentScreen);
		assertNull(mc.currentWorld);
		key(Keyboard.KEY_ESCAPE, '\0');
	}

	@Test
	void eachPacketReachesTheServerWithItsFields() {
		Minecraft mc = game();
		join(server);
		PlayerControllerMP controller = (PlayerControllerMP) mc.playerController;
		Player player = mc.thePlayer;
		World world = mc.currentWorld;
		// Item id 1, count 10 and meta 0 must appear as such in the logged packets.
		ItemStack stone = new ItemStack(1, 10, 0);
		player.inventory.setCurrentSlot(1);
		hold(stone);
		int slot = player.inventory.getCurrentSlot();

		// The block under the player's feet is the one to break.
		TilePos pos = new TilePos((int) Math.floor(player.x), (int) Math.floor(player.y) - 1, (int) Math.floor(player.z));
		String at = "x=" + pos.x + ", y=" + pos.y + ", z=" + pos.z;
		controller.startDestroyBlock(pos, Side.TOP, 0.25, 0.75);
		// Up to 1000 continue calls run, stopping as soon as the block is air.
		for (int i = 0; i < 1000 && world.getBlockId(pos.x, pos.y, pos.z) != 0; i++) controller.continueDestroyBlock(pos, Side.TOP, 0.25, 0.75);
		awaitLog("PacketSetCarriedItem{slot=" + slot + "}");
		// Actions 0, 1 and 2 must each be logged with the position, side and hit point.
		for (int action = 0; action < 3; action++) awaitLog("PacketPlayerAction{action=" + action + ", " + at + ", side=TOP, xHit=0.25, yHit=0.75}");

		TilePos below = new TilePos(pos.x, pos.y - 1, pos.z);
		controller.useOrPlaceItemStackOnTile(player, world, stone, below, Side.TOP, 0.5, 0.125);
		// Using the stack on the block below must log two packets, of type 0 and of type 2.
		String use = "PacketUseOrPlaceItemStack{x=" + below.x + ", y=" + below.y + ", z=" + below.z + ", direction=" + Side.TOP.getDirection() + ", itemStack=ItemStack{id=1, count=10, meta=0}, xPlaced=0.5, yPlaced=0.125, type=";
		awaitLog(use + "0}");
		awaitLog(use + "2}");
		controller.useItemStackOnNothing(player, world, stone);
		// Using on nothing sends -1 coordinates and direction NONE; the count is left open.
		awaitLog("PacketUseOrPlaceItemStack{x=-1, y=-1, z=-1, direction=NONE, itemStack=ItemStack{id=1, count=");

		EntityPainting painting = new EntityPainting(world);
		// The painting gets an id apart from the player's and must be in the world before it can
		// be attacked or used.
		painting.id = player.id + 100;
		painting.moveTo(player.x + 1, player.y, player.z, 0, 0);
		world.entityJoinedWorld(painting);
		controller.attack(player, painting);
		awaitLog("PacketEntityInteract{playerId=" + player.id + ", targetId=" + painting.id + ", type=1}");
		controller.interact(player, painting);
		awaitLog("PacketEntityInteract{playerId=" + player.id + ", targetId=" + painting.id + ", type=0}");
		// Using the painting also makes the client send its art.
		awaitLog("PacketSetPaintingArt{art=" + painting.art + "}");

		// A label on the cursor, used on the stone's slot: the container click, then the label editor.
		player.inventory.setHeldItemStack(new ItemStack(Items.LABEL));
		// The slot is found by the identity of the held stone stack.
		Slot target = player.inventoryMenu.slots.stream().filter(s -> s.getItemStack() == stone).findFirst().orElseThrow();
		controller.handleInventoryMouseClick(player.inventoryMenu.containerId, InventoryAction.INTERACT_GRABBED, new int[]{target.index}, player);
		// The click with the label held must reach the server with the slot index, then open the
		// label editor, whose name is sent on Done.
		awaitLog("PacketContainerClick{windowId=" + player.inventoryMenu.containerId + ", action=INTERACT_GRABBED, args=[" + target.index + "], itemStack=ItemStack{id=" + Items.LABEL.id);
		assertInstanceOf(ScreenLabelEditor.class, mc.currentScreen);
		type("Named");
		click(button("gui.edit_label.button.done"));
		awaitLog("PacketSetItemName{slot=" + target.index + ", name=Named}");

		// At zero health, game over shows within two ticks; keepalives must go on while that
		// screen is open.
		player.setHealth(0);
		ticks(2);
		assertInstanceOf(ScreenGameOver.class, mc.currentScreen);
		int before = count("Received from Tester: PacketKeepAlive{}");
		ticks(40);
		// Up to 5 more seconds of frames let at least three new keepalives arrive.
		for (long end = System.currentTimeMillis() + 5000; count("Received from Tester: PacketKeepAlive{}") < before + 3 && System.currentTimeMillis() < end; ) frames(1);
		assertTrue(count("Received from Tester: PacketKeepAlive{}") >= before + 3);
		// Going to the title screen from game over sends a disconnect with reason Quitting.
		click(button("gui.game_over.button.title_screen"));
		assertInstanceOf(ScreenMainMenu.class, mc.currentScreen);
		awaitLog("Received from Tester: PacketDisconnect{reason=Quitting}");
	}

	private static int count(String text) {
		// Streaming the synchronized list needs its lock, as iteration does.
		synchronized (LOG) {
			return (int) LOG.stream().filter(l -> l.contains(text)).count();
		}
	}
}
