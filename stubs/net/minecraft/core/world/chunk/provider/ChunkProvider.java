// Engine stand-in: keeps the chunks around the current one loaded: read from disk (chunk NBT through ChunkReaderVersion3) or generated, decorated once their +x/+z neighbours exist, saved and dropped when far.
package net.minecraft.core.world.chunk.provider;

import com.mojang.logging.LogUtils;
import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.Tag;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.option.GameSettings;
import net.minecraft.core.NextTickListEntry;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.chunk.reader.ChunkReaderVersion3;
import net.minecraft.core.world.generate.chunk.perlin.ChunkGeneratorPerlin;

import org.slf4j.Logger;

public class ChunkProvider {
	private static final Logger LOGGER = LogUtils.getLogger();
	private final World world;
	private final File dir;
	private final ChunkGeneratorPerlin generator;
	private final Long2ObjectOpenHashMap<Chunk> chunks = new Long2ObjectOpenHashMap<>();
	private int centerX = Integer.MIN_VALUE;
	private int centerZ = Integer.MIN_VALUE;

	public ChunkProvider(World world, File dir, ChunkGeneratorPerlin generator) {
		this.world = world;
		this.dir = dir;
		this.generator = generator;
	}

	private static long key(int x, int z) {
		return (long) x << 32 | z & 0xFFFFFFFFL;
	}

	public Chunk getLoadedChunk(int x, int z) {
		return chunks.get(key(x, z));
	}

	public Collection<Chunk> getLoadedChunks() {
		return chunks.values();
	}

	private int loadRadius() {
		return GameSettings.RENDER_DISTANCE.value + 1;
	}

	/** Loads the chunks around the given one: the nearest at once, the rest for up to 15 ms per call, nearest first; drops far ones. */
	public void setCurrentChunkOver(int cx, int cz) {
		if (generator == null && dir == null) return;
		int r = loadRadius();
		if (cx != centerX || cz != centerZ) {
			centerX = cx;
			centerZ = cz;
			for (Chunk c : new ArrayList<>(chunks.values())) {
				if (Math.abs(c.pos.x - cx) > r + 2 || Math.abs(c.pos.z - cz) > r + 2) unload(c);
			}
		}
		long deadline = System.nanoTime() + 15_000_000L;
		for (int d = 0; d <= r; d++) {
			for (int dx = -d; dx <= d; dx++) {
				for (int dz = -d; dz <= d; dz++) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != d || getLoadedChunk(cx + dx, cz + dz) != null) continue;
					if (d > 2 && System.nanoTime() > deadline) return;
					provideChunk(cx + dx, cz + dz);
				}
			}
		}
	}

	/** The chunk, loaded from disk or generated when not loaded yet; null when there is neither. */
	public Chunk provideChunk(int cx, int cz) {
		Chunk chunk = getLoadedChunk(cx, cz);
		if (chunk != null) return chunk;
		File file = file(cx, cz);
		boolean generated = false;
		CompoundTag tag = null;
		if (file != null && file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				tag = NbtIo.readCompressed(in);
				chunk = readChunk(tag);
			} catch (Exception e) {
				LOGGER.error("Cannot read chunk {}, {}", cx, cz, e);
			}
		}
		if (chunk == null && generator != null) {
			chunk = generator.generate(cx, cz);
			generated = true;
		}
		if (chunk == null) return null;
		chunks.put(key(cx, cz), chunk);
		world.onChunkLoaded(chunk, generated);
		if (tag != null && !generated) addEntities(tag);
		for (int x = cx - 1; x <= cx; x++) {
			for (int z = cz - 1; z <= cz; z++) decorateIfReady(x, z);
		}
		return chunk;
	}

	private void decorateIfReady(int x, int z) {
		Chunk c = getLoadedChunk(x, z);
		if (c == null || c.isTerrainPopulated || generator == null) return;
		if (getLoadedChunk(x + 1, z) == null || getLoadedChunk(x, z + 1) == null || getLoadedChunk(x + 1, z + 1) == null) return;
		c.isTerrainPopulated = true;
		c.isModified = true;
		world.decorateChunk(c, () -> generator.decorate(c));
	}

	private File file(int cx, int cz) {
		return dir == null ? null : new File(dir, "c." + cx + "." + cz + ".dat");
	}

	private void unload(Chunk chunk) {
		save(chunk);
		chunks.remove(key(chunk.pos.x, chunk.pos.z));
		world.onChunkUnloaded(chunk);
	}

	/** Saves every loaded chunk that changed or holds entities. */
	public void saveAll() {
		for (Chunk c : chunks.values()) save(c);
	}

	private void save(Chunk chunk) {
		if (dir == null) return;
		List<Entity> entities = new ArrayList<>();
		for (Entity e : world.loadedEntityList) {
			if (!(e instanceof Player) && !e.removed && World.inChunk(e, chunk)) entities.add(e);
		}
		if (!chunk.isModified && entities.isEmpty()) return;
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(file(chunk.pos.x, chunk.pos.z))) {
			NbtIo.writeCompressed(writeChunk(chunk, entities), out);
			chunk.isModified = false;
		} catch (IOException e) {
			LOGGER.error("Cannot save chunk {}, {}", chunk.pos.x, chunk.pos.z, e);
		}
	}

	private CompoundTag writeChunk(Chunk chunk, List<Entity> entities) {
		CompoundTag tag = new CompoundTag();
		tag.putInt("xPos", chunk.pos.x);
		tag.putInt("zPos", chunk.pos.z);
		tag.putLong("TicksOnUnload", world.getWorldTime());
		tag.putShortArray("HeightMap", chunk.heightMap.clone());
		int sum = 0;
		for (short h : chunk.heightMap) sum += h;
		tag.putInt("AverageBlockHeight", sum / 256);
		tag.putBoolean("TerrainPopulated", chunk.isTerrainPopulated);
		byte[] biomeMap = new byte[512];
		for (int i = 0; i < 512; i++) biomeMap[i] = chunk.biomes[i & 63];
		ListTag sections = new ListTag();
		for (int i = 0; i < chunk.sections.length; i++) {
			Chunk.Section s = chunk.sections[i];
			if (s == null) continue;
			CompoundTag st = new CompoundTag();
			st.putInt("yPos", (chunk.minY >> 4) + i);
			st.putShortArray("Blocks", s.blocks.clone());
			st.putByteArray("Data", s.data.data.clone());
			st.putByteArray("SkyLight", s.skyLight.data.clone());
			st.putByteArray("BlockLight", s.blockLight.data.clone());
			st.putByteArray("BiomeMap", biomeMap.clone());
			sections.addTag(st);
		}
		tag.putList("Sections", sections);
		CompoundTag registries = new CompoundTag();
		CompoundTag biomes = new CompoundTag();
		Registries.BIOMES.writeIdMapToTag(biomes);
		registries.putCompound("Biomes", biomes);
		tag.putCompound("Registries", registries);
		ListTag ticks = new ListTag();
		for (World.ScheduledTick t : world.getTicksInChunk(chunk)) {
			CompoundTag tt = new CompoundTag();
			tt.putInt("x", t.x());
			tt.putInt("y", t.y());
			tt.putInt("z", t.z());
			tt.putInt("id", t.blockId());
			tt.putLong("t", t.time() - world.getWorldTime());
			ticks.addTag(tt);
		}
		tag.putList("TicksList", ticks);
		ListTag tileEntities = new ListTag();
		for (TileEntity te : chunk.tileEntities.values()) {
			CompoundTag tt = new CompoundTag();
			tt.putInt("x", te.x);
			tt.putInt("y", te.y);
			tt.putInt("z", te.z);
			te.writeAdditionalData(tt);
			tileEntities.addTag(tt);
		}
		tag.putList("TileEntities", tileEntities);
		ListTag entityList = new ListTag();
		for (Entity e : entities) {
			try {
				var entry = EntityDispatcher.getInstance().entryForClass(e.getClass());
				if (entry == null) continue;
				CompoundTag et = new CompoundTag();
				et.putString("id", String.valueOf(entry.namespaceID));
				e.saveWithoutId(et);
				entityList.addTag(et);
			} catch (RuntimeException ex) {
				LOGGER.warn("Cannot save entity {}", e, ex);
			}
		}
		tag.putList("Entities", entityList);
		return tag;
	}

	private Chunk readChunk(CompoundTag tag) {
		ChunkReaderVersion3 reader = new ChunkReaderVersion3(tag);
		Chunk chunk = new Chunk(world, reader.getX(), reader.getZ());
		Int2ObjectMap<String> biomeRegistry = reader.getBiomeRegistry();
		for (int i = 0; i < chunk.sections.length; i++) {
			int sy = (chunk.minY >> 4) + i;
			short[] blocks = reader.getBlocks(sy);
			if (blocks == null || blocks.length != 4096) continue;
			Chunk.Section s = new Chunk.Section();
			s.blocks = blocks;
			if (reader.getData(sy) != null) s.data = reader.getData(sy);
			if (reader.getSkyLight(sy) != null) s.skyLight = reader.getSkyLight(sy);
			if (reader.getBlockLight(sy) != null) s.blockLight = reader.getBlockLight(sy);
			chunk.sections[i] = s;
			byte[] biomeMap = reader.getBiomeMap(sy, biomeRegistry);
			for (int c = 0; c < 64; c++) {
				if (chunk.biomes[c] < 0 && biomeMap[c] >= 0) chunk.biomes[c] = biomeMap[c];
			}
		}
		short[] heightMap = reader.getHeightMap();
		if (heightMap != null && heightMap.length == 256) {
			System.arraycopy(heightMap, 0, chunk.heightMap, 0, 256);
		} else {
			chunk.recalcHeightAndSkyLight();
		}
		chunk.isTerrainPopulated = reader.getIsTerrainPopulated();
		Int2ObjectMap<NextTickListEntry> ticks = reader.getTickList();
		if (ticks != null) {
			for (NextTickListEntry t : ticks.values()) world.addScheduledTick(t.x, t.y, t.z, t.blockId, world.getWorldTime() + t.scheduledTime);
		}
		ListTag tileEntities = tag.getListOrDefault("TileEntities", null);
		if (tileEntities != null) {
			for (Tag<?> t : tileEntities) {
				if (!(t instanceof CompoundTag tt)) continue;
				int x = tt.getInteger("x"), y = tt.getInteger("y"), z = tt.getInteger("z");
				TileEntity te = World.blockOf(chunk.getBlockId(x & 15, y, z & 15)).newTileEntity();
				if (te == null) continue;
				te.worldObj = world;
				te.x = x;
				te.y = y;
				te.z = z;
				te.readAdditionalData(tt);
				chunk.tileEntities.put(Chunk.tileKey(x & 15, y, z & 15), te);
			}
		}
		chunk.isModified = false;
		return chunk;
	}

	private void addEntities(CompoundTag tag) {
		ListTag entities = tag.getListOrDefault("Entities", null);
		if (entities == null) return;
		for (Tag<?> t : entities) {
			if (!(t instanceof CompoundTag et)) continue;
			try {
				Entity e = EntityDispatcher.getInstance().createEntityInWorld(et.getString("id"), world);
				if (e == null) continue;
				e.load(et);
				world.entityJoinedWorld(e);
			} catch (RuntimeException ex) {
				LOGGER.warn("Cannot read entity {}", et.getString("id"), ex);
			}
		}
	}
}
