// Engine stand-in: a 16x16 column of 16-high sections holding block ids, data, sky and block light, plus its height map, biomes and tile entities.
package net.minecraft.core.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.data.ChunkNibbleArray;
import net.minecraft.core.world.data.ChunkUnsignedByteArray;

public class Chunk {
	public static class Section {
		public short[] blocks = new short[4096];
		public ChunkUnsignedByteArray data = new ChunkUnsignedByteArray(16, 16, 16);
		public ChunkNibbleArray skyLight = new ChunkNibbleArray(16, 16, 16);
		public ChunkNibbleArray blockLight = new ChunkNibbleArray(16, 16, 16);

		public Section() {
			java.util.Arrays.fill(skyLight.data, (byte) -1);
		}
	}

	public final World world;
	public final ChunkPos pos;
	public final int minY;
	public final int maxY;
	/** Sections from the bottom; null means all air in full sky light. */
	public final Section[] sections;
	/** Per column: one above the highest block that holds back light. */
	public final short[] heightMap = new short[256];
	/** Biome numeric ids (Registries.BIOMES) per 2x2 column cell, 8 by 8. */
	public final byte[] biomes = new byte[64];
	public final Map<Integer, TileEntity> tileEntities = new HashMap<>();
	public boolean isTerrainPopulated;
	public boolean isModified = true;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.pos = new ChunkPos(x, z);
		this.minY = world.getWorldType().getMinY(world);
		this.maxY = world.getWorldType().getMaxY(world);
		this.sections = new Section[(maxY - minY + 16) >> 4];
		java.util.Arrays.fill(biomes, (byte) -1);
	}

	private Section section(int y, boolean create) {
		if (y < minY || y > maxY) return null;
		int i = (y - minY) >> 4;
		if (sections[i] == null && create) sections[i] = new Section();
		return sections[i];
	}

	private static int index(int x, int y, int z) {
		return ((y & 15) << 8) | (z << 4) | x;
	}

	public int getBlockId(int x, int y, int z) {
		Section s = section(y, false);
		return s == null ? 0 : s.blocks[index(x, y - minY, z)];
	}

	/** Sets the id only: no light, height, data or hooks. */
	public void setBlockIdRaw(int x, int y, int z, int id) {
		Section s = section(y, id != 0);
		if (s != null) s.blocks[index(x, y - minY, z)] = (short) id;
	}

	public int getData(int x, int y, int z) {
		Section s = section(y, false);
		return s == null ? 0 : s.data.get(x, (y - minY) & 15, z);
	}

	public void setData(int x, int y, int z, int data) {
		Section s = section(y, data != 0);
		if (s != null) s.data.set(x, (y - minY) & 15, z, data);
	}

	public int getSkyLight(int x, int y, int z) {
		if (y > maxY) return 15;
		if (y < minY) return 0;
		Section s = section(y, false);
		return s == null ? 15 : s.skyLight.get(x, (y - minY) & 15, z);
	}

	public void setSkyLight(int x, int y, int z, int value) {
		Section s = section(y, value != 15);
		if (s != null) s.skyLight.set(x, (y - minY) & 15, z, value);
	}

	public int getBlockLight(int x, int y, int z) {
		Section s = section(y, false);
		return s == null ? 0 : s.blockLight.get(x, (y - minY) & 15, z);
	}

	public void setBlockLight(int x, int y, int z, int value) {
		Section s = section(y, value != 0);
		if (s != null) s.blockLight.set(x, (y - minY) & 15, z, value);
	}

	public int getHeight(int x, int z) {
		return heightMap[z << 4 | x];
	}

	/** Recomputes the height and the sky light of one column (15 above the height, falling off through what holds back light). Returns the lowest y whose light changed, or maxY + 1. */
	public int relightColumn(int x, int z) {
		int height = minY, light = 15, lowest = maxY + 1;
		for (int y = maxY; y >= minY; y--) {
			int lightBlock = World.getLightBlock(getBlockId(x, y, z));
			if (lightBlock > 0 && height == minY) height = y + 1; // the highest block that holds back light
			light = Math.max(0, light - lightBlock);
			if (getSkyLight(x, y, z) != light) {
				setSkyLight(x, y, z, light);
				lowest = y;
			}
		}
		heightMap[z << 4 | x] = (short) height;
		return lowest;
	}

	public void recalcHeightAndSkyLight() {
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) relightColumn(x, z);
		}
	}

	public Biome getBiome(int x, int z) {
		Biome biome = Biomes.byRegistryId(biomes[(z >> 1) << 3 | x >> 1]);
		return biome != null ? biome : world.getBiomeForColumn(pos.x * 16 + x, pos.z * 16 + z);
	}

	public void setBiome(int x, int z, Biome biome) {
		biomes[(z >> 1) << 3 | x >> 1] = (byte) net.minecraft.core.data.registry.Registries.BIOMES.getNumericIdOfItem(biome);
	}

	public static int tileKey(int x, int y, int z) {
		return (y << 8) | (z << 4) | x;
	}
}
