// Engine stand-in: a player attacks (type 1) or uses (type 0) an entity.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketEntityInteract extends Packet {
	public int playerId, targetId, type;

	public PacketEntityInteract() {
	}

	public PacketEntityInteract(int playerId, int targetId, int type) {
		this.playerId = playerId;
		this.targetId = targetId;
		this.type = type;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.playerId = in.readInt();
		this.targetId = in.readInt();
		this.type = in.readByte();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.playerId);
		out.writeInt(this.targetId);
		out.writeByte(this.type);
	}
}
