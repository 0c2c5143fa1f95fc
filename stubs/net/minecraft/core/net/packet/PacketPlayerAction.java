// Engine stand-in: digging: action 0 start, 1 hit, 2 destroy, at a block face.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.core.util.helper.Side;

public class PacketPlayerAction extends Packet {
	public int action, x, y, z;
	public Side side = Side.NONE;
	public double xHit, yHit;

	public PacketPlayerAction() {
	}

	public PacketPlayerAction(int action, int x, int y, int z, Side side, double xHit, double yHit) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.z = z;
		this.side = side;
		this.xHit = xHit;
		this.yHit = yHit;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.action = in.readByte();
		this.x = in.readInt();
		this.y = in.readInt();
		this.z = in.readInt();
		this.side = Side.values()[in.readByte()];
		this.xHit = in.readDouble();
		this.yHit = in.readDouble();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(this.action);
		out.writeInt(this.x);
		out.writeInt(this.y);
		out.writeInt(this.z);
		out.writeByte(this.side.ordinal());
		out.writeDouble(this.xHit);
		out.writeDouble(this.yHit);
	}
}
