// Engine stand-in: the end of a connection, with the reason.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketDisconnect extends Packet {
	public String reason = "";

	public PacketDisconnect() {
	}

	public PacketDisconnect(String reason) {
		this.reason = reason;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.reason = in.readUTF();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeUTF(this.reason);
	}
}
