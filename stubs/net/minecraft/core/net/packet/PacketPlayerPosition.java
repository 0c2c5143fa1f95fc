// Engine stand-in: the client player's position and rotation, sent each tick it moves.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketPlayerPosition extends Packet {
	public double x, y, z;
	public float yRot, xRot;
	public boolean onGround;

	public PacketPlayerPosition() {
	}

	public PacketPlayerPosition(double x, double y, double z, float yRot, float xRot, boolean onGround) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yRot = yRot;
		this.xRot = xRot;
		this.onGround = onGround;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.x = in.readDouble();
		this.y = in.readDouble();
		this.z = in.readDouble();
		this.yRot = in.readFloat();
		this.xRot = in.readFloat();
		this.onGround = in.readBoolean();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeDouble(this.x);
		out.writeDouble(this.y);
		out.writeDouble(this.z);
		out.writeFloat(this.yRot);
		out.writeFloat(this.xRot);
		out.writeBoolean(this.onGround);
	}
}
