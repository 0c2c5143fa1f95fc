// Replacement of the library "named binary tags": the base of every tag, its id and its binary form.
package com.mojang.nbt.tags;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Objects;

public abstract class Tag<T> {
	protected T value;

	protected Tag(T value) {
		this.value = value;
	}

	public T getValue() {
		return this.value;
	}

	public abstract byte getId();

	public abstract void write(DataOutput out) throws IOException;

	public abstract void read(DataInput in) throws IOException;

	/** A deep copy, made through the binary form. */
	@SuppressWarnings("unchecked")
	public Tag<T> copy() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			write(new DataOutputStream(bytes));
			Tag<T> tag = (Tag<T>) newTag(getId());
			tag.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
			return tag;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Tag<?> newTag(byte id) {
		return switch (id) {
			case 1 -> new ByteTag();
			case 2 -> new ShortTag();
			case 3 -> new IntTag();
			case 4 -> new LongTag();
			case 5 -> new FloatTag();
			case 6 -> new DoubleTag();
			case 7 -> new ByteArrayTag();
			case 8 -> new StringTag();
			case 9 -> new ListTag();
			case 10 -> new CompoundTag();
			case 11 -> new IntArrayTag();
			case 12 -> new LongArrayTag();
			case 13 -> new ShortArrayTag();
			case 14 -> new DoubleArrayTag();
			// Id 0 has no case here and throws IllegalArgumentException, although the NBT format
			// uses 0 as the end marker of a compound.
			default -> throw new IllegalArgumentException("Unknown tag id " + id);
		};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Tag<?> t && t.getId() == getId() && Objects.deepEquals(this.value, t.value);
	}

	@Override
	public int hashCode() {
		return 31 * getId() + Arrays.deepHashCode(new Object[]{this.value});
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
}
