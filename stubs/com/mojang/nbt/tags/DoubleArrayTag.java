// Replacement of the library "named binary tags": a tag holding a double array.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleArrayTag extends Tag<double[]> {
	public DoubleArrayTag() {
		this(new double[0]);
	}

	public DoubleArrayTag(double[] value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 14;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (double v : this.value) out.writeDouble(v);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = new double[in.readInt()];
		for (int i = 0; i < this.value.length; i++) this.value[i] = in.readDouble();
	}
}
