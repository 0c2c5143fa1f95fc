// Engine stand-in: reads one chunk's saved tag; a subclass per format version implements the getters.
package net.minecraft.core.world.chunk.reader;

import com.mojang.nbt.tags.CompoundTag;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.core.NextTickListEntry;
import net.minecraft.core.world.data.ChunkNibbleArray;
import net.minecraft.core.world.data.ChunkUnsignedByteArray;

public abstract class ChunkReader {
	protected final CompoundTag tag;

	public ChunkReader(CompoundTag tag) {
		this.tag = tag;
	}

	public abstract int getX();

	public abstract int getZ();

	public abstract long getTicksOnUnload();

	public abstract short[] getBlocks(int ySection);

	public abstract ChunkUnsignedByteArray getData(int ySection);

	public abstract ChunkNibbleArray getSkyLight(int ySection);

	public abstract ChunkNibbleArray getBlockLight(int ySection);

	public abstract short[] getHeightMap();

	public abstract int getAverageBlockHeight();

	public abstract boolean getIsTerrainPopulated();

	public abstract double[] getTemperatureMap();

	public abstract double[] getHumidityMap();

	public abstract byte[] getBiomeMap(int ySection, Int2ObjectMap<String> biomeRegistry);

	public abstract Int2ObjectMap<String> getBiomeRegistry();

	public abstract Int2ObjectMap<NextTickListEntry> getTickList();
}
