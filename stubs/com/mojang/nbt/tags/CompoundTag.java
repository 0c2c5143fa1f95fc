// Replacement of the library "named binary tags": a map of named tags with typed getters and setters.
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class CompoundTag extends Tag<Map<String, Tag<?>>> {
	public CompoundTag() {
		super(new LinkedHashMap<>());
	}

	public CompoundTag put(String key, Tag<?> tag) {
		this.value.put(key, tag);
		return this;
	}

	public boolean containsKey(String key) {
		return this.value.containsKey(key);
	}

	public void remove(String key) {
		this.value.remove(key);
	}

	public void putByte(String key, byte v) { put(key, new ByteTag(v)); }
	public void putInt(String key, int v) { put(key, new IntTag(v)); }
	public void putLong(String key, long v) { put(key, new LongTag(v)); }
	public void putFloat(String key, float v) { put(key, new FloatTag(v)); }
	public void putString(String key, String v) { put(key, new StringTag(v)); }
	public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
	public void putByteArray(String key, byte[] v) { put(key, new ByteArrayTag(v)); }
	public void putShortArray(String key, short[] v) { put(key, new ShortArrayTag(v)); }
	public void putDoubleArray(String key, double[] v) { put(key, new DoubleArrayTag(v)); }
	public void putCompound(String key, CompoundTag v) { put(key, v); }
	public void putList(String key, ListTag v) { put(key, v); }

	private Number number(String key) {
		Tag<?> tag = this.value.get(key);
		return tag != null && tag.value instanceof Number n ? n : 0;
	}

	public byte getByte(String key) { return number(key).byteValue(); }
	public int getInteger(String key) { return number(key).intValue(); }
	public long getLong(String key) { return number(key).longValue(); }
	public float getFloat(String key) { return number(key).floatValue(); }
	public boolean getBoolean(String key) { return getByte(key) != 0; }

	@SuppressWarnings("unchecked")
	private <V> V get(String key, Class<? extends Tag<?>> type, V def) {
		Tag<?> tag = this.value.get(key);
		return type.isInstance(tag) ? (V) tag.value : def;
	}

	private <V> V orNew(V v, Supplier<V> def) {
		return v != null ? v : def.get();
	}

	public String getString(String key) { return getStringOrDefault(key, ""); }
	public String getStringOrDefault(String key, String def) { return get(key, StringTag.class, def); }
	public byte[] getByteArray(String key) { return orNew(getByteArrayOrDefault(key, null), () -> new byte[0]); }
	public byte[] getByteArrayOrDefault(String key, byte[] def) { return get(key, ByteArrayTag.class, def); }
	public short[] getShortArrayOrDefault(String key, short[] def) { return get(key, ShortArrayTag.class, def); }
	/** Null when the key holds no double array. */
	public double[] getDoubleArray(String key) { return getDoubleArrayOrDefault(key, null); }
	public double[] getDoubleArrayOrDefault(String key, double[] def) { return get(key, DoubleArrayTag.class, def); }

	public CompoundTag getCompound(String key) { return orNew(getCompoundOrDefault(key, null), CompoundTag::new); }
	public CompoundTag getCompoundOrDefault(String key, CompoundTag def) {
		return this.value.get(key) instanceof CompoundTag c ? c : def;
	}

	public ListTag getList(String key) { return orNew(getListOrDefault(key, null), ListTag::new); }
	public ListTag getListOrDefault(String key, ListTag def) {
		return this.value.get(key) instanceof ListTag l ? l : def;
	}

	@Override
	public CompoundTag copy() {
		return (CompoundTag) super.copy();
	}

	@Override
	public byte getId() {
		return 10;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag<?>> e : this.value.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}

	@Override
	public void read(DataInput in) throws IOException {
		this.value = new LinkedHashMap<>();
		for (byte id = in.readByte(); id != 0; id = in.readByte()) {
			String key = in.readUTF();
			Tag<?> tag = Tag.newTag(id);
			tag.read(in);
			this.value.put(key, tag);
		}
	}
}
