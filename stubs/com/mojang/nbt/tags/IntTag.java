// Replacement of the library "named binary tags": a tag holding an int.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends Tag<Integer> {
	public IntTag() {
		this(0);
	}

	public IntTag(int value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 3;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readInt();
	}
}
