// Replacement of the library "named binary tags": reads and writes a root compound tag, plain or gzip-compressed.
package com.mojang.nbt;

import com.mojang.nbt.tags.CompoundTag;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	private NbtIo() {}

	public static CompoundTag readCompressed(InputStream in) throws IOException {
		// This stub leaves the stream open after reading, unlike Minecraft's NbtIo.readCompressed,
		// which closes it.
		return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
	}

	public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
		DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
		write(tag, data);
		data.close();
	}

	public static CompoundTag read(DataInput in) throws IOException {
		if (in.readByte() != 10) throw new IOException("Root tag must be a compound tag");
		in.readUTF();
		CompoundTag tag = new CompoundTag();
		tag.read(in);
		return tag;
	}

	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(10);
		out.writeUTF("");
		tag.write(out);
	}
}
