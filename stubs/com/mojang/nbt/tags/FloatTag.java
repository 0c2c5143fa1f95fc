// Replacement of the library "named binary tags": a tag holding a float.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends Tag<Float> {
	public FloatTag() {
		this(0.0F);
	}

	public FloatTag(float value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 5;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeFloat(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readFloat();
	}
}
