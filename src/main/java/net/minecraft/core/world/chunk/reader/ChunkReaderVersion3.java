/*
 * Reads chunk NBT in format version 3: chunk-wide values come straight from the root compound,
 * while per-section arrays are found by scanning the "Sections" list for the entry whose yPos
 * matches. Each section getter returns null when either the section or its array is absent, and
 * wraps byte arrays in 16x16x16 containers. Biome maps are remapped from the ids saved with the
 * chunk to the current registry's ids, so a caller first obtains the saved id map from
 * getBiomeRegistry and passes it to getBiomeMap.
 */
package net.minecraft.core.world.chunk.reader;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.Tag;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Arrays;

import net.minecraft.core.NextTickListEntry;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.data.registry.Registry;
import net.minecraft.core.world.data.ChunkNibbleArray;
import net.minecraft.core.world.data.ChunkUnsignedByteArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of {@link ChunkReader} for NBT tags with a format version of 3.
 */
public class ChunkReaderVersion3 extends ChunkReader {
	
	/**
	 * The ListTag containing the section chunk data in versioned NBT storage format.
	 */
	@NotNull
	private final ListTag sectionsTag;
	
	/**
	 * Creates a new ChunkReader around an element of version 3.
	 * 
	 * @param chunkTag the compoundTag.
	 */
	public ChunkReaderVersion3(@NotNull final CompoundTag chunkTag) {
		super(chunkTag);
		this.sectionsTag = chunkTag.getList("Sections");
	}
	
	/**
	 * Helper method to find the SectionTag corresponding to the section with the provided sectionY index of the chunk.
	 * 
	 * @param y the section y index to look for
	 * @return the CompoundTag representing the provided section in the chunk NBT storage format, null if not found.
	 */
	@Nullable
	private CompoundTag findSection(final int y) {
		// Linear scan of every entry; entries that are not compounds are skipped, and if two
		// sections share a yPos the first one in list order wins.
		for (@NotNull final Tag<?> tag : this.sectionsTag) {
			if (tag instanceof @NotNull final CompoundTag compoundTag) {
				if (compoundTag.getInteger("yPos") == y) return compoundTag;
			}
		}
		
		// Reached when no section has this yPos, which every section getter treats as "no data".
		return null;
	}
	
	@Override
	public int getX() {
		return tag.getInteger("xPos");
	}
	
	@Override
	public int getZ() {
		return tag.getInteger("zPos");
	}
	
	@Override
	public long getTicksOnUnload() {
		return tag.getLong("TicksOnUnload");
	}
	
	@Override
	public short @Nullable[] getBlocks(int ySection) {
		short @Nullable[] blocks = null;
		
		@Nullable final CompoundTag sectionTag = findSection(ySection);
		if (sectionTag != null) {
			// A section that exists but lacks a "Blocks" array also yields null.
			blocks = sectionTag.getShortArrayOrDefault("Blocks", null);
		}
		
		return blocks;
	}

	@Override
	@Nullable
	public ChunkUnsignedByteArray getData(int ySection) {
		byte @Nullable[] data = null;
		
		@Nullable final CompoundTag sectionTag = findSection(ySection);
		if (sectionTag != null) {
			data = sectionTag.getByteArrayOrDefault("Data", null);
		}
		
		if (data == null) return null;
		// Wraps the raw bytes as a 16x16x16 section of 4096 cells; the array length is not checked
		// here.
		return new ChunkUnsignedByteArray(16, 16, 16, data);
	}

	@Override
	@Nullable
	public ChunkNibbleArray getSkyLight(int ySection) {
		byte @Nullable[] skylight = null;
		
		final CompoundTag sectionTag = findSection(ySection);
		if (sectionTag != null) {
			skylight = sectionTag.getByteArrayOrDefault("SkyLight", null);
		}

		if (skylight == null) return null;
		// Same 16x16x16 shape as the block data, held as a nibble array.
		return new ChunkNibbleArray(16, 16, 16, skylight);
	}

	@Override
	@Nullable
	public ChunkNibbleArray getBlockLight(int ySection) {
		byte @Nullable[] blocklight = null;
		
		final CompoundTag sectionTag = findSection(ySection);
		if (sectionTag != null) {
			blocklight = sectionTag.getByteArrayOrDefault("BlockLight", null);
		}

		if (blocklight == null) return null;
		// Block light follows the same lookup and null rules as sky light.
		return new ChunkNibbleArray(16, 16, 16, blocklight);
	}
	
	@Override
	public short @Nullable[] getHeightMap() {
		return this.tag.getShortArrayOrDefault("HeightMap", null);
	}
	
	@Override
	public int getAverageBlockHeight() {
		return this.tag.getInteger("AverageBlockHeight");
	}
	
	@Override
	public boolean getIsTerrainPopulated() {
		return this.tag.getBoolean("TerrainPopulated");
	}
	
	@Override
	public double @Nullable[] getTemperatureMap() {
		return this.tag.getDoubleArray("TemperatureMap");
	}
	
	@Override
	public double @Nullable[] getHumidityMap() {
		return this.tag.getDoubleArray("HumidityMap");
	}
	
	@Override
	public byte @Nullable[] getBiomeMap(final int ySection, @NotNull final Int2ObjectMap<String> biomeRegistry) {
		byte[] biomeMap = null;
		
		final CompoundTag sectionTag = findSection(ySection);
		if (sectionTag != null) {
			biomeMap = sectionTag.getByteArrayOrDefault("BiomeMap", null);
		}
		
		if (biomeMap == null) {
			// Create empty biome map
			biomeMap = new byte[512];
			Arrays.fill(biomeMap, (byte) -1);
		} else {
			// Remap stored biome ids to the current registry ids
			for (int i = 0; i < biomeMap.length; i++) {
				final byte oldBiomeId = biomeMap[i];
				// Negative stored ids are left untouched, so -1 stays -1 after remapping.
				if (oldBiomeId >= 0) {
					try {
						// Maps saved id to key via the chunk's own registry, then key to biome,
						// then biome to its current numeric id; for example a saved 3 whose key
						// now has id 7 becomes 7. A lookup that fails with a NullPointerException
						// along this chain is caught and yields -1.
						biomeMap[i] = (byte) Registries.BIOMES.getNumericIdOfItem(Registries.BIOMES.getItem(biomeRegistry.get(oldBiomeId)));
					} catch (final NullPointerException e) {
						// Fall back to -1 if the biome can't be resolved
						biomeMap[i] = -1;
					}
				}
			}
		}
		
		return biomeMap;
	}
	
	@Override
	@Nullable
	public Int2ObjectMap<String> getBiomeRegistry() {
		@Nullable final CompoundTag registriesTag = this.tag.getCompoundOrDefault("Registries", null);
		CompoundTag biomesTag = null;
		if (registriesTag != null) {
			biomesTag = registriesTag.getCompoundOrDefault("Biomes", null);
		}
		
		if (registriesTag == null || biomesTag == null) {
			return null;
		}
		
		// The result maps the numeric ids used when the chunk was saved to their registry keys,
		// which getBiomeMap needs for remapping.
		return Registry.readIdMapFromTag(biomesTag);
	}
	
	@Override
	@Nullable
	public Int2ObjectMap<NextTickListEntry> getTickList() {
		@Nullable final ListTag ticksTag = this.tag.getListOrDefault("TicksList", null);
		if (ticksTag == null) return null;
		
		@NotNull final Int2ObjectMap<NextTickListEntry> entries = new Int2ObjectArrayMap<>();
		for (Tag<?> entryTag : ticksTag) {
			// Assumes every list entry is a compound; any other tag type throws a
			// ClassCastException.
			final CompoundTag tickTag = (CompoundTag) entryTag;
			// Keys are insertion indices 0, 1, 2 and so on, taken from the current map size before
			// each put; "t" carries the scheduled time.
			entries.put(entries.size(), new NextTickListEntry(tickTag.getInteger("x"), tickTag.getInteger("y"), tickTag.getInteger("z"), tickTag.getInteger("id"))
				.setScheduledTime(tickTag.getLong("t")));
		}
		
		return entries;
	}
	
}
