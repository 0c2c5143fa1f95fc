// Replacement of the library "named binary tags": a tag holding one byte.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends Tag<Byte> {
	public ByteTag() {
		this((byte) 0);
	}

	public ByteTag(byte value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 1;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readByte();
	}
}
