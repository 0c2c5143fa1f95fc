// Replacement of the library "named binary tags": a tag holding an int array.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntArrayTag extends Tag<int[]> {
	public IntArrayTag() {
		this(new int[0]);
	}

	public IntArrayTag(int[] value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 11;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (int v : this.value) out.writeInt(v);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = new int[in.readInt()];
		for (int i = 0; i < this.value.length; i++) this.value[i] = in.readInt();
	}
}
