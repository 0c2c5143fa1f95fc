// Replacement of the library "named binary tags": an ordered list of tags of one kind.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTag extends Tag<List<Tag<?>>> implements Iterable<Tag<?>> {
	public ListTag() {
		super(new ArrayList<>());
	}

	public void addTag(Tag<?> tag) {
		this.value.add(tag);
	}

	@Override
	public Iterator<Tag<?>> iterator() {
		return this.value.iterator();
	}

	@Override
	public byte getId() {
		return 9;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(this.value.isEmpty() ? 0 : this.value.get(0).getId());
		out.writeInt(this.value.size());
		for (Tag<?> tag : this.value) tag.write(out);
	}

	@Override
	public void read(DataInput in) throws IOException {
		byte type = in.readByte();
		int count = in.readInt();
		this.value = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			Tag<?> tag = Tag.newTag(type);
			tag.read(in);
			this.value.add(tag);
		}
	}
}
