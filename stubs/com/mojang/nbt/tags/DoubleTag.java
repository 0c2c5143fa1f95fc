// Replacement of the library "named binary tags": a tag holding a double.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends Tag<Double> {
	public DoubleTag() {
		this(0.0);
	}

	public DoubleTag(double value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 6;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeDouble(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readDouble();
	}
}
