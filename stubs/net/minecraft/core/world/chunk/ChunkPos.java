// Engine stand-in: the coordinates of a chunk (block coordinates divided by 16).
package net.minecraft.core.world.chunk;

public class ChunkPos {
	public final int x;
	public final int z;

	public ChunkPos(int x, int z) {
		this.x = x;
		this.z = z;
	}
}
