// Engine stand-in: 4-bit values of a box of blocks (light levels), two per byte.
package net.minecraft.core.world.data;

public class ChunkNibbleArray {
	public final byte[] data;
	private final int sizeX;
	private final int sizeZ;

	public ChunkNibbleArray(int sizeX, int sizeY, int sizeZ) {
		this(sizeX, sizeY, sizeZ, new byte[(sizeX * sizeY * sizeZ + 1) / 2]);
	}

	public ChunkNibbleArray(int sizeX, int sizeY, int sizeZ, byte[] data) {
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
		this.data = data;
	}

	public int get(int x, int y, int z) {
		int i = (y * sizeZ + z) * sizeX + x;
		return (data[i >> 1] >> ((i & 1) << 2)) & 15;
	}

	public void set(int x, int y, int z, int value) {
		int i = (y * sizeZ + z) * sizeX + x;
		int shift = (i & 1) << 2;
		data[i >> 1] = (byte) ((data[i >> 1] & ~(15 << shift)) | ((value & 15) << shift));
	}
}
