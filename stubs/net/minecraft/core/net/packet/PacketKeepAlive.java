// Engine stand-in: keeps the connection alive; no fields.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class PacketKeepAlive extends Packet {
	@Override
	public void read(DataInputStream in) {
	}

	@Override
	public void write(DataOutputStream out) {
	}
}
