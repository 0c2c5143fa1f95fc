// Replacement of the library "named binary tags": a tag holding a long array.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LongArrayTag extends Tag<long[]> {
	public LongArrayTag() {
		this(new long[0]);
	}

	public LongArrayTag(long[] value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 12;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (long v : this.value) out.writeLong(v);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = new long[in.readInt()];
		for (int i = 0; i < this.value.length; i++) this.value[i] = in.readLong();
	}
}
