// Engine stand-in: the motif chosen for paintings.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.core.enums.ArtType;

public class PacketSetPaintingArt extends Packet {
	public ArtType art;

	public PacketSetPaintingArt() {
	}

	public PacketSetPaintingArt(ArtType art) {
		this.art = art;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.art = ArtType.values()[in.readByte()];
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(this.art.ordinal());
	}
}
