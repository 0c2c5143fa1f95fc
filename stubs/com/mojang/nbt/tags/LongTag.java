// Replacement of the library "named binary tags": a tag holding a long.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends Tag<Long> {
	public LongTag() {
		this(0L);
	}

	public LongTag(long value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 4;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readLong();
	}
}
