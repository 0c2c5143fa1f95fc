/*
 * Drives a second player by hand: a raw socket speaks the packet protocol to the server from
 * PlayerControllerMPTest, while the game client joins the same server. The first test watches the
 * client's PlayerRemote appear, take its equipment, glide to a new spot over several ticks, drop
 * its held item and vanish once the socket closes. The second puts the socket player far away and
 * checks that the chunk around the local player stays the same loaded object.
 */
package net.minecraft.client.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.controller.PlayerControllerMPTest;
import net.minecraft.core.item.Items;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketEntityEquipment;
import net.minecraft.core.net.packet.PacketLogin;
import net.minecraft.core.net.packet.PacketPlayerPosition;
import net.minecraft.core.net.packet.PacketPlayerSpawn;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.chunk.provider.ChunkProvider;
import net.minecraft.server.StandInServer;
import org.junit.jupiter.api.Test;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

/** J36: a second client on the stand-in server (here a plain socket speaking the packets) and the game's PlayerRemote. */
class PlayerRemoteTest {
	@Test
	void secondPlayerAppearsMovesSmoothlyShowsItsItemsAndLeaves() throws Exception {
		StandInServer server = PlayerControllerMPTest.startStandInServer(null);
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			Packet.writePacket(new PacketLogin("Other"), out);
			// The login reply carries the entity id that the equipment packets below must name.
			int otherId = ((PacketLogin) Packet.readPacket(in)).entityId;

			Minecraft mc = game();
			PlayerControllerMPTest.join(server);
			World world = mc.currentWorld;
			Packet packet;
			// Skips any packets that arrive before the spawn packet announcing the client's own
			// player.
			do packet = Packet.readPacket(in); while (!(packet instanceof PacketPlayerSpawn));
			assertEquals("Tester", ((PacketPlayerSpawn) packet).username);
			assertEquals(mc.thePlayer.id, ((PacketPlayerSpawn) packet).entityId);

			double x = mc.thePlayer.x + 2, y = mc.thePlayer.y, z = mc.thePlayer.z;
			Packet.writePacket(new PacketPlayerPosition(x, y, z, 90, 0, true), out);
			// Slot 0 is the held item, here item id 1; slot 1 gets the boots, which end up in
			// armorInventory[0].
			Packet.writePacket(new PacketEntityEquipment(otherId, 0, 1, 0), out);
			Packet.writePacket(new PacketEntityEquipment(otherId, 1, Items.ARMOR_BOOTS_ICESKATES.id, 0), out);
			PlayerRemote other = null;
			// Runs frames for up to ten seconds until the remote player exists and wears its
			// boots, because the packets reach the client asynchronously over the socket.
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (other == null || other.inventory.armorInventory[0] == null); frames(1)) {
				other = (PlayerRemote) world.loadedEntityList.stream().filter(e -> e instanceof PlayerRemote p && p.username.equals("Other")).findFirst().orElse(null);
			}
			assertNotNull(other);
			assertEquals(x, other.x, 1e-9);
			assertEquals(1, other.inventory.getCurrentItem().itemID);
			assertEquals(Items.ARMOR_BOOTS_ICESKATES.id, other.inventory.armorInventory[0].itemID);

			Packet.writePacket(new PacketPlayerPosition(x + 3, y, z, 180, 10, true), out);
			// Tick by tick as the game loop does: the connection's packets, then the world.
			List<Double> path = new ArrayList<>();
			// The 2 ms sleep gives the socket time to deliver, and the recorded x values show
			// whether the move was spread over ticks.
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && other.x != x + 3; Thread.sleep(2)) {
				mc.getSendQueue().processReadPackets();
				world.tick();
				path.add(other.x);
			}
			assertEquals(x + 3, other.x, 1e-9);
			assertEquals(180, other.yRot, 1e-3);
			// For the 3-block move from x, some step must land strictly between x + 0.5 and x +
			// 2.5, which a single jump to x + 3 would never produce.
			assertTrue(path.stream().anyMatch(p -> p > x + 0.5 && p < x + 2.5), "eased over several ticks: " + path);
			// Item id -1 empties the held slot.
			Packet.writePacket(new PacketEntityEquipment(otherId, 0, -1, 0), out);
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && other.inventory.getCurrentItem() != null; ) frames(1);
			assertNull(other.inventory.getCurrentItem());

			socket.close();
			// After the socket closes, the client must mark its PlayerRemote removed within ten
			// seconds.
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !other.removed; ) frames(1);
			assertTrue(other.removed);
		} finally {
			// Returns to the title, leaving the server world, before the server is stopped.
			title();
			server.stop();
		}
	}

	@Test
	void aFarPlayerDoesNotMoveTheChunksLoadedAroundTheLocalPlayer() throws Exception {
		StandInServer server = PlayerControllerMPTest.startStandInServer(null);
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			Packet.writePacket(new PacketLogin("Far"), out);
			Packet.writePacket(new PacketPlayerPosition(2000, 120, 2000, 0, 0, true), out);
			Minecraft mc = game();
			PlayerControllerMPTest.join(server);
			World world = mc.currentWorld;
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && world.loadedEntityList.stream().noneMatch(e -> e instanceof PlayerRemote); ) frames(1);
			assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof PlayerRemote p && p.x == 2000));
			ChunkProvider chunks = world.getChunkProvider();
			// Shifting the floored block coordinate right by 4 gives the chunk coordinate; for x
			// 2000 that is chunk 125.
			int cx = ((int) Math.floor(mc.thePlayer.x)) >> 4, cz = ((int) Math.floor(mc.thePlayer.z)) >> 4;
			Chunk here = chunks.getLoadedChunk(cx, cz);
			assertNotNull(here);
			world.tick();
			// assertSame shows the tick neither unloaded nor replaced the local chunk, and the
			// chunk under the far player must not be loaded.
			assertSame(here, chunks.getLoadedChunk(cx, cz));
			assertNull(chunks.getLoadedChunk(2000 >> 4, 2000 >> 4));
		} finally {
			title();
			server.stop();
		}
	}
}
