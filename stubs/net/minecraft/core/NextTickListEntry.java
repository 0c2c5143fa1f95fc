// Engine stand-in: a scheduled block tick (position, block id, the time it runs).
package net.minecraft.core;

public class NextTickListEntry {
	public int x, y, z, blockId;
	public long scheduledTime;

	public NextTickListEntry(int x, int y, int z, int blockId) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.blockId = blockId;
	}

	public NextTickListEntry setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
		return this;
	}
}
