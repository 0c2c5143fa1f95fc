// Engine stand-in: the selected hotbar slot.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketSetCarriedItem extends Packet {
	public int slot;

	public PacketSetCarriedItem() {
	}

	public PacketSetCarriedItem(int slot) {
		this.slot = slot;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.slot = in.readByte();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(this.slot);
	}
}
