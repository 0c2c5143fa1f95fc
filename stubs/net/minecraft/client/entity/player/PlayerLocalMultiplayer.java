// Engine stand-in: the client's own player in a server's world: reports its position and equipment to the server.
package net.minecraft.client.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Session;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.PacketEntityEquipment;
import net.minecraft.core.net.packet.PacketPlayerPosition;
import net.minecraft.core.world.World;

public class PlayerLocalMultiplayer extends PlayerLocal {
	public final PacketHandlerClient sendQueue;
	private double lastX, lastY, lastZ;
	private float lastYRot, lastXRot;
	/** Item id * 65536 + meta last sent for slots 0 (hand) to 4 (armour); -1 empty, MIN_VALUE never sent. */
	private final int[] lastEquipment = { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };

	public PlayerLocalMultiplayer(Minecraft mc, World world, Session session, PacketHandlerClient sendQueue) {
		super(mc, world, session);
		this.sendQueue = sendQueue;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.x != this.lastX || this.y != this.lastY || this.z != this.lastZ || this.yRot != this.lastYRot || this.xRot != this.lastXRot || this.tickCount % 20 == 0) {
			this.sendQueue.addToSendQueue(new PacketPlayerPosition(this.x, this.y, this.z, this.yRot, this.xRot, this.onGround));
			this.lastX = this.x;
			this.lastY = this.y;
			this.lastZ = this.z;
			this.lastYRot = this.yRot;
			this.lastXRot = this.xRot;
		}
		for (int slot = 0; slot < this.lastEquipment.length; slot++) {
			ItemStack stack = slot == 0 ? getCurrentEquippedItem() : this.inventory.armorInventory[slot - 1];
			int key = stack == null ? -1 : stack.itemID * 65536 + stack.getMetadata();
			if (key != this.lastEquipment[slot]) {
				this.lastEquipment[slot] = key;
				this.sendQueue.addToSendQueue(new PacketEntityEquipment(this.sendQueue.playerEntityId, slot, stack == null ? -1 : stack.itemID, stack == null ? 0 : stack.getMetadata()));
			}
		}
	}
}
