// Engine stand-in: item use: type 0 on a block, 1 on nothing, 2 placing; with the held stack.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;

public class PacketUseOrPlaceItemStack extends Packet {
	public int x, y, z;
	public Direction direction = Direction.NONE;
	public ItemStack itemStack;
	public double xPlaced, yPlaced;
	public byte type;

	public PacketUseOrPlaceItemStack() {
	}

	public PacketUseOrPlaceItemStack(int x, int y, int z, Direction direction, ItemStack itemStack, double xPlaced, double yPlaced, byte type) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.direction = direction;
		this.itemStack = itemStack;
		this.xPlaced = xPlaced;
		this.yPlaced = yPlaced;
		this.type = type;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.x = in.readInt();
		this.y = in.readInt();
		this.z = in.readInt();
		this.direction = Direction.values()[in.readByte()];
		this.itemStack = readItemStack(in);
		this.xPlaced = in.readDouble();
		this.yPlaced = in.readDouble();
		this.type = in.readByte();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.x);
		out.writeInt(this.y);
		out.writeInt(this.z);
		out.writeByte(this.direction.ordinal());
		writeItemStack(this.itemStack, out);
		out.writeDouble(this.xPlaced);
		out.writeDouble(this.yPlaced);
		out.writeByte(this.type);
	}
}
