// Engine stand-in: what a player holds (slot 0) or wears (slots 1-4); item id -1 is empty.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketEntityEquipment extends Packet {
	public int entityId, slot, itemId, itemMeta;

	public PacketEntityEquipment() {
	}

	public PacketEntityEquipment(int entityId, int slot, int itemId, int itemMeta) {
		this.entityId = entityId;
		this.slot = slot;
		this.itemId = itemId;
		this.itemMeta = itemMeta;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.entityId = in.readInt();
		this.slot = in.readByte();
		this.itemId = in.readShort();
		this.itemMeta = in.readShort();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.entityId);
		out.writeByte(this.slot);
		out.writeShort(this.itemId);
		out.writeShort(this.itemMeta);
	}
}
