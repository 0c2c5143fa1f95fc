// Engine stand-in: one unsigned byte per block of a box (block data values).
package net.minecraft.core.world.data;

public class ChunkUnsignedByteArray {
	public final byte[] data;
	private final int sizeX;
	private final int sizeZ;

	public ChunkUnsignedByteArray(int sizeX, int sizeY, int sizeZ) {
		this(sizeX, sizeY, sizeZ, new byte[sizeX * sizeY * sizeZ]);
	}

	public ChunkUnsignedByteArray(int sizeX, int sizeY, int sizeZ, byte[] data) {
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
		this.data = data;
	}

	public int get(int x, int y, int z) {
		return data[(y * sizeZ + z) * sizeX + x] & 255;
	}

	public void set(int x, int y, int z, int value) {
		data[(y * sizeZ + z) * sizeX + x] = (byte) value;
	}
}
