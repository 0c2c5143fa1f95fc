// Engine stand-in: the name the label editor gave the stack in a slot.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketSetItemName extends Packet {
	public int slot;
	public String name = "";

	public PacketSetItemName() {
	}

	public PacketSetItemName(int slot, String name) {
		this.slot = slot;
		this.name = name;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.slot = in.readShort();
		this.name = in.readUTF();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeShort(this.slot);
		out.writeUTF(this.name);
	}
}
