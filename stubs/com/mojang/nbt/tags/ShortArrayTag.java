// Replacement of the library "named binary tags": a tag holding a short array.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortArrayTag extends Tag<short[]> {
	public ShortArrayTag() {
		this(new short[0]);
	}

	public ShortArrayTag(short[] value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 13;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (short v : this.value) out.writeShort(v);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = new short[in.readInt()];
		for (int i = 0; i < this.value.length; i++) this.value[i] = in.readShort();
	}
}
