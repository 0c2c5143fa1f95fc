// Replacement of the library "named binary tags": a tag holding a short.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends Tag<Short> {
	public ShortTag() {
		this((short) 0);
	}

	public ShortTag(short value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 2;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeShort(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readShort();
	}
}
