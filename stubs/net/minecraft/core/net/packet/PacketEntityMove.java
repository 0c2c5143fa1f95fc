// Engine stand-in: a remote entity's new position and rotation (server to client).
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketEntityMove extends Packet {
	public int entityId;
	public double x, y, z;
	public float yRot, xRot;

	public PacketEntityMove() {
	}

	public PacketEntityMove(int entityId, double x, double y, double z, float yRot, float xRot) {
		this.entityId = entityId;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.entityId = in.readInt();
		this.x = in.readDouble();
		this.y = in.readDouble();
		this.z = in.readDouble();
		this.yRot = in.readFloat();
		this.xRot = in.readFloat();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.entityId);
		out.writeDouble(this.x);
		out.writeDouble(this.y);
		out.writeDouble(this.z);
		out.writeFloat(this.yRot);
		out.writeFloat(this.xRot);
	}
}
