// Replacement of the library "named binary tags": a tag holding a string.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StringTag extends Tag<String> {
	public StringTag() {
		this("");
	}

	public StringTag(String value) {
		super(value);
	}

	@Override
	public byte getId() {
		return 8;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeUTF(this.value);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = in.readUTF();
	}
}
