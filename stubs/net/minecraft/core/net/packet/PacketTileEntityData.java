// Engine stand-in: a tile entity's position and saved data.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.entity.TileEntity;

public class PacketTileEntityData extends Packet {
	public int x, y, z;
	public CompoundTag data = new CompoundTag();

	public PacketTileEntityData() {
	}

	public PacketTileEntityData(TileEntity tileEntity) {
		this.x = tileEntity.x;
		this.y = tileEntity.y;
		this.z = tileEntity.z;
		tileEntity.writeAdditionalData(this.data);
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.x = in.readInt();
		this.y = in.readShort();
		this.z = in.readInt();
		this.data = readTag(in);
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.x);
		out.writeShort(this.y);
		out.writeInt(this.z);
		writeTag(this.data, out);
	}
}
