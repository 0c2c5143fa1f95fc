// Replacement of the library "named binary tags": a tag holding a byte array.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteArrayTag extends Tag<byte[]> {
	public ByteArrayTag() {
		this(new byte[0]);
	}

	public ByteArrayTag(byte[] value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 7;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		out.write(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = new byte[in.readInt()];
		in.readFully(this.value);
	}
}
