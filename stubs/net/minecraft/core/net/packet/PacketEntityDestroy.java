// Engine stand-in: a remote entity leaves (server to client).
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketEntityDestroy extends Packet {
	public int entityId;

	public PacketEntityDestroy() {
	}

	public PacketEntityDestroy(int entityId) {
		this.entityId = entityId;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.entityId = in.readInt();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.entityId);
	}
}
